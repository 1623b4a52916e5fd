/*
 * Binds the mine fragment screen and adds helpers on top of the view references. setItemClick
 * wires a MineFragment.ItemClickHandler to the clickable rows and controls, setUserInfo pushes a
 * MeInfoBean's nickname and avatar into private views, and setAppVersion fills the private version
 * text. All three rely on fields the constructor sets, and the root must be a SmartRefreshLayout.
 */
package com.ralbetra.ay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.qr.common.databinding.BaseBinding;
import com.ralbetra.ay.R;
import com.ralbetra.ay.module.mine.MeInfoBean;
import com.ralbetra.ay.module.mine.MineFragment;
import com.ralbetra.ay.view.MarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FragmentMineBinding extends BaseBinding {
    public final SmartRefreshLayout refreshLayout;
    public final View containerCoinCashCoupon;
    public final View containerCashCoupon;
    public final View containerNumber;
    public final ImageView imgBtnTask;
    public final View imgMessage;
    public final View txtRedHint;
    public final ImageView imgHand;
    public final Banner banner;
    public final TextView txtGoWithdraw;
    public final TextView txtUserCashCoupon;
    public final TextView txtUserCoin;
    public final View llMsg;
    public final MarqueeTextView marquee;
    public final IncludeMineItemsBinding items;
    /**
     * Private, so callers reach these three views only through setUserInfo, setAppVersion and
     * setItemClick.
     */
    private final ImageView imgAvatar;
    private final TextView txtNickname;
    private final TextView txtAppVersion;

    public FragmentMineBinding(@NonNull View root) {
        super(root);
        // Cast, not looked up, so a root of any other type throws ClassCastException.
        refreshLayout = (SmartRefreshLayout) root;
        containerCoinCashCoupon = root.findViewById(R.id.container_coin_cash_coupon);
        containerCashCoupon = root.findViewById(R.id.container_cash_coupon);
        containerNumber = root.findViewById(R.id.container_number);
        imgBtnTask = root.findViewById(R.id.img_btn_task);
        imgMessage = root.findViewById(R.id.img_message);
        txtRedHint = root.findViewById(R.id.txt_red_hint);
        imgHand = root.findViewById(R.id.img_hand);
        banner = root.findViewById(R.id.banner);
        txtGoWithdraw = root.findViewById(R.id.txt_go_withdraw);
        txtUserCashCoupon = root.findViewById(R.id.txt_user_cash_coupon);
        txtUserCoin = root.findViewById(R.id.txt_user_coin);
        llMsg = root.findViewById(R.id.ll_msg);
        marquee = root.findViewById(R.id.marquee);
        // The view with id items is passed to IncludeMineItemsBinding.bind, and the resulting
        // binding supplies four of the rows that setItemClick wires.
        items = IncludeMineItemsBinding.bind(root.findViewById(R.id.items));
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtNickname = root.findViewById(R.id.txt_nickname);
        txtAppVersion = root.findViewById(R.id.txt_app_version);
    }

    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, parent, attach);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }

    public void setAppVersion(String appVersion) {
        txtAppVersion.setText(appVersion);
    }

    /**
     * Eight views share handlerItemClick, so the handler must tell them apart by the View it
     * receives; the coin area, avatar and message icon each get their own method. Calling this
     * again replaces every listener, because setOnClickListener keeps only one.
     */
    public void setItemClick(MineFragment.ItemClickHandler itemClick) {
        // The setting and test rows are found from getRoot() on each call rather than stored, and
        // every entry must be non-null or setOnClickListener throws.
        View[] rows = {items.llInvite, items.llInviteCode, items.llHelp, items.llCopyId,
                getRoot().findViewById(R.id.ll_setting), getRoot().findViewById(R.id.ll_test),
                imgBtnTask, containerCashCoupon};
        for (View row : rows) {
            // The method reference captures itemClick, so a null handler throws
            // NullPointerException on the first row, before any listener is set.
            row.setOnClickListener(itemClick::handlerItemClick);
        }
        containerNumber.setOnClickListener(itemClick::onClickCoin);
        imgAvatar.setOnClickListener(itemClick::onClickAvatar);
        imgMessage.setOnClickListener(itemClick::onClickMessage);
    }

    public void setUserInfo(MeInfoBean userInfo) {
        txtNickname.setText(userInfo.nickname);
        // Glide.with(imgAvatar) ties the load to the view's lifecycle, the default avatar shows
        // until the image arrives, and into() cancels any earlier load into the same view.
        Glide.with(imgAvatar).load(userInfo.avatar).placeholder(R.mipmap.icon_avatar_default).into(imgAvatar);
    }
}
