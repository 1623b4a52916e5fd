/*
 * Robolectric tests for the sharing dialogs opened from a web page through its JavaScript bridge.
 * The share sheet either copies a link or hands it to the system chooser. The invite dialog puts
 * the user's uid into its text and its QR code, and cycles through the configured entries. The
 * help dialog copies its link, even after the page is recreated. Results are read back from the
 * clipboard, the latest toast, started intents, and QR images decoded with ZXing.
 */
package com.ralbetra.ay.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralbetra.ay.R;
import com.ralbetra.ay.config.SystemConfigUtils;
import com.ralbetra.ay.helper.share.InviteFriendDialog;
import com.ralbetra.ay.web.WebActivity;
import com.ralbetra.ay.web.WebTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.User;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends WebTestBase {

    /**
     * Reads the text of the first item on the clipboard; if nothing was copied, getPrimaryClip
     * returns null and this throws, failing the test.
     */
    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Decodes the QR image shown in img_qr_code back into its text, so the test checks what the
     * code really encodes rather than how it was built; the view's drawable must be a
     * BitmapDrawable.
     */
    private static String qr(DialogFragment dialog) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.requireView().findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, as a generated bitmap does,
        // so it skips searching for the code inside a larger picture.
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theShareSheetCopiesTheLinkOrHandsItToTheSystem() {
        login(false);
        String link = state.baseUrl + "web/invite.html";
        WebActivity page = openPage(link);
        bridge(page).callShare(link);
        click(dialog(page, "ShareDialog"), R.id.tv_copy);
        assertEquals(link, clip());
        // The copy action confirms with the share_copy_panel toast as well as filling the
        // clipboard.
        assertEquals(app.getString(R.string.share_copy_panel), ShadowToast.getTextOfLatestToast());

        bridge(page).callShareObject("{\"title\":\"Join\",\"text\":\"Watch\",\"share_url\":\"" + link + "\"}");
        click(dialog(page, "ShareDialog"), R.id.tv_other);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the object's text and its share_url joined by one space, "Watch "
        // plus the link; the title is not part of it.
        assertEquals("Watch " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theInviteDialogCyclesTheEntriesAndPutsTheUserIntoLinksAndQrCodes() throws Exception {
        User user = login(false);
        String link = state.baseUrl + "web/invite.html?r_id=";
        // The first share entry's URL is replaced with one ending in "r_id=", so the dialog is
        // expected to append the uid straight after it.
        SystemConfigUtils.config.shareDataArr.get(0).share_url = link;
        WebActivity page = openPage(state.baseUrl + "web/invite.html");
        bridge(page).callInviteDialog();
        DialogFragment invite = dialog(page, "InviteDialog");
        // The uid-bearing link is the last line of the content, after a newline.
        assertTrue(text(invite, R.id.txt_dialog_invite_content).endsWith("\n" + link + user.uid));
        assertEquals(link + user.uid, qr(invite));

        click(invite, R.id.txt_change_btn);
        // One click on the change button moves to the next entry, whose text starts with the line
        // checked here.
        assertTrue(text(invite, R.id.txt_dialog_invite_content).startsWith("Get a gift when you join"));
        click(invite, R.id.txt_change_btn);
        // After a second click the QR code still encodes the link plus the uid.
        assertEquals(link + user.uid, qr(invite));

        click(invite, R.id.img_qr_code);
        // Tapping the small QR code opens a larger InviteQrCodeDialog that carries the same link
        // and shows the uid as text.
        DialogFragment big = dialog(page, "InviteQrCodeDialog");
        assertEquals(link + user.uid, qr(big));
        assertEquals(String.valueOf(user.uid), text(big, R.id.tv_uid));
    }

    @Test
    public void theHelpDialogCopiesItsLinkAndTheInviteFriendPromptOpensTheInvitePage() {
        login(false);
        String link = state.baseUrl + "web/help.html";
        WebActivity page = openPage(link);
        bridge(page).callHelpDialog("{\"text\":\"Help me\",\"share_url\":\"" + link + "\"}");
        click(dialog(page, "InviteHelpDialog"), R.id.txt_copy_btn);
        assertEquals(link, clip());

        // The invite-friend prompt is shown directly rather than through the bridge; its go button
        // opens the configured invite_url in a new WebActivity.
        InviteFriendDialog.buildAndShow(page);
        click(dialog(page, "InviteFriendDialog"), R.id.img_go);
        assertEquals(SystemConfigUtils.config.invite_url, web(startNext(WebActivity.class)).getLastLoadedUrl());
    }

    @Test
    public void theHelpDialogStillCopiesItsLinkAfterThePageIsRecreated() {
        login(false);
        String link = state.baseUrl + "web/help.html";
        // The page is started through WebActivity.go and then built from the started intent, so
        // the test holds a controller that can recreate the activity.
        WebActivity.go(app, link, true);
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        bridge(page.get()).callHelpDialog("{\"text\":\"Help me\",\"share_url\":\"" + link + "\"}");
        // Waiting for the dialog before recreating ensures it is in the fragment manager's saved
        // state.
        dialog(page.get(), "InviteHelpDialog");
        // turned while the dialog is open: it comes back from the saved state
        page.recreate();
        click(dialog(page.get(), "InviteHelpDialog"), R.id.txt_copy_btn);
        assertEquals(link, clip());
    }
}
