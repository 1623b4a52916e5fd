/*
 * Shared fixtures for the withdraw tests, plus two tests of their own: the records screen and the
 * two confirm dialogs. reset must run before every test, here and in WithdrawPageTest: it starts a
 * fresh app, empties the server state and clears the tap guard in OnClickUtils. login then creates
 * a User on the server and saves its login answer in the app. The returned User stays live, so a
 * test can change it before a request and read it back after. show and text are the dialog and
 * view helpers that both test classes use.
 */
package com.ralbetra.ay.withdraw;

import static com.ralbetra.ay.TestSupport.freshApp;
import static com.ralbetra.ay.TestSupport.server;
import static com.ralbetra.ay.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qr.common.util.GsonConvert;
import com.qr.common.util.OnClickUtils;
import com.ralbetra.ay.R;
import com.ralbetra.ay.common.UserInfoHelper;
import com.ralbetra.ay.module.user.LoginBean;
import com.ralbetra.ay.module.withdraw.UserCashRecordFragment;
import com.ralbetra.ay.module.withdraw.UserTotalRecordFragment;
import com.ralbetra.ay.module.withdraw.WithdrawRecordActivity;
import com.ralbetra.ay.module.withdraw.bean.Style;
import com.ralbetra.ay.module.withdraw.bean.SubType;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialog;
import com.ralbetra.ay.module.withdraw.dialog.WithdrawConfirmDialogCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.LaunchApi;
import standin.User;
import standin.WithdrawApi;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    static void reset() throws Exception {
        freshApp();
        server().state().reset();
        // the clock starts again in each test: forget an earlier test's tap
        java.lang.reflect.Field last = OnClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // lastClickTime is static, hence the null target. Half of Long.MIN_VALUE keeps a
        // difference such as now − last in range: 1000 − (−4.6e18) is a large positive number,
        // while now − Long.MIN_VALUE would overflow to a negative.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    static User login(long coins) {
        User user = server().state().addUser();
        user.coin = String.valueOf(coins);
        // The login answer the server would send for this user is turned into a LoginBean and
        // saved, so the app starts out logged in as this user.
        UserInfoHelper.saveLoginBean(GsonConvert.fromJson(LaunchApi.loginJson(user, 0).toString(), LoginBean.class));
        // The server's own object is returned; tests set fields such as is_sign or coin on it and
        // read coin back after a withdrawal.
        return user;
    }

    static String text(View root, int id) {
        // Throws if the id is missing or names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment page(FragmentActivity activity, Class<?> type) {
        // Only fragments held directly by the activity's support fragment manager are searched,
        // and the first of the type wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type);
    }

    private static View row(Fragment page, int position) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        // A count above position is not enough: the holder stays null until that row is bound and
        // laid out.
        waitFor(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theRecordsScreenListsCoinDaysAndWithdrawalsAndSwitchesTitles() {
        User user = login(0);
        // 300 + 200 coins give the balance of 500, and a day row totalling +500 with two detail
        // rows.
        server().state().addCoins(user, 300, "Video reward");
        server().state().addCoins(user, 200, "Check in");
        WithdrawApi.Withdrawal failed = new WithdrawApi.Withdrawal();
        failed.uid = user.uid;
        failed.title = "E-wallet";
        failed.sub = "5";
        failed.status = 3;
        failed.error_code = 1;
        server().state().withdrawals.add(failed);
        // The header reads the app's cached user info, so the server's total is copied into it
        // before the activity starts.
        UserInfoHelper.getUserInfoBean().coin = user.coin;

        WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        assertEquals("500", text(activity.getWindow().getDecorView(), R.id.tv_value));
        View day = row(page(activity, UserTotalRecordFragment.class), 0);
        assertEquals("+500", text(day, R.id.tv_record_day_total));
        RecyclerView details = day.findViewById(R.id.rv_user_coin_day);
        assertEquals(2, details.getAdapter().getItemCount());

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the page change and its title update run before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.withdraw_record_activity_cash_record),
                text(activity.getWindow().getDecorView(), com.qr.common.R.id.base_title));
        View record = row(page(activity, UserCashRecordFragment.class), 0);
        assertEquals("Failed", text(record, R.id.tv_stauts));
        // error_code 1: the two lines of the app's own text
        assertEquals(activity.getString(R.string.withdraw_record_activity_error1) + "\n"
                + activity.getString(R.string.withdraw_record_activity_error2), text(record, R.id.tv_error));
    }

    static Dialog show(FragmentActivity activity, Class<?> type, Runnable show) {
        // a show within 800 ms of the last one is dropped as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by a tag equal to the class's simple name. If the show was
        // dropped, the lookup is null and this line throws.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())).requireDialog();
    }

    @Test
    public void theConfirmDialogsShowTheRowsOfTheWithdrawTypeAndStyles() {
        // A bare AppCompatActivity is enough as host, because the dialogs are shown straight
        // through their static show methods.
        FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubType document = new SubType();
        document.text = "CPF";
        AtomicBoolean modify = new AtomicBoolean();

        // type 8 confirmed before: name and document type hidden, the CPF shown, no "modify"
        Dialog dialog = show(activity, WithdrawConfirmDialog.class, () -> WithdrawConfirmDialog.show(activity,
                new WithdrawConfirmDialog.Data(8, "Wallet", "Ana", "ana@mail", document, "123", false), (d, v) -> d.dismiss()));
        assertEquals("Confirm your Wallet account", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_account_name).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_bank).getVisibility());
        assertEquals("CPF:123", text(dialog.getWindow().getDecorView(), R.id.tv_cpf));
        // With Data's final boolean false, the cancel button that reports "modify" is hidden as
        // well.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        // Lets the listener's dismiss complete before the next dialog with the same tag is shown.
        shadowOf(Looper.getMainLooper()).idle();

        // the first time: every row, with the CPF wording, and "modify" reports other
        dialog = show(activity, WithdrawConfirmDialog.class, () -> WithdrawConfirmDialog.show(activity,
                new WithdrawConfirmDialog.Data(8, "Wallet", "Ana", "ana@mail", document, "123", true), new com.qr.common.ui.BaseDialogDataBinding.QrDialogListener() {
                    @Override
                    public void ok(DialogFragment d, View v) {
                    }

                    @Override
                    public void other(DialogFragment d, View v) {
                        modify.set(true);
                        d.dismiss();
                    }
                }));
        assertEquals("Name: Ana", text(dialog.getWindow().getDecorView(), R.id.tv_account_name));
        assertEquals("Document type: CPF", text(dialog.getWindow().getDecorView(), R.id.tv_bank));
        // Cancel calls other() on the listener, which sets the flag and dismisses.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(modify.get());

        // the common dialog shows only the rows its styles ask for: here name and channel
        Style name = new Style();
        name.key = 2;
        Style channel = new Style();
        channel.key = 3;
        channel.prompt_list = "Channel";
        // Style keys 2 and 3 ask only for the name and channel rows, so the account row stays
        // hidden. The channel row takes its label from prompt_list and its value from the
        // document's text, giving "Channel: CPF".
        dialog = show(activity, WithdrawConfirmDialogCommon.class, () -> WithdrawConfirmDialogCommon.show(activity, new WithdrawConfirmDialogCommon.Data(3,
                "Wallet", "Ana", "ana@mail", document, false, Arrays.asList(name, channel), ""), (d, v) -> d.dismiss()));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_account).getVisibility());
        assertEquals("Name: Ana", text(dialog.getWindow().getDecorView(), R.id.tv_account_name));
        assertEquals("Channel: CPF", text(dialog.getWindow().getDecorView(), R.id.tv_bank));
    }
}
