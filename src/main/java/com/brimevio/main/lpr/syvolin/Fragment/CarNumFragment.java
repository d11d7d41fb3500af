/*
 * Shows the entry screen for plate recognition and opens the camera screen once camera permission
 * is granted. onCreateView inflates the layout, binds the views through ButterKnife and pads the
 * top area for the status bar. It then wires the title bar: the back icon and the two bound click
 * targets each run the same permission check before launching CarNumCameraActivity, and the menu
 * icon plays an ad. Bound fields are valid only between onCreateView and onDestroyView, where they
 * are unbound.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.ADSDK;
import com.yy.carnum.CarNumCameraActivity;
import com.syvolin.carnumpro.Util.ActivityUtil;
import com.syvolin.carnumpro.Util.StateBarUtil;

/**
 * @Description :  车牌
 */
@SuppressLint("ValidFragment")
public class CarNumFragment extends Fragment {
    private static final String TAG = "CarNumFragment";
    /**
     * Used for padding, launching the camera activity and showing ads; it is set only by the
     * one-argument constructor.
     */
    private Context mContext;
    @Bind(R.id.id_remain)
    LinearLayout mIdRemain;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.bt_start)
    TextView     mBtStart;
    @Bind(R.id.id_offline)
    LinearLayout mIdOffline;

    /**
     * Leaves mContext null.
     */
    public CarNumFragment() {
    }

    @SuppressLint("ValidFragment")
    public CarNumFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not taken from the container.
        View view = inflater.inflate(R.layout.fragment_car_num, null);
        // Must run before any bound field such as mIdRemain or mIdTitleBar is touched below.
        ButterKnife.bind(this, view);
        StateBarUtil.setPadding(mContext, mIdRemain);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            // The back icon works as another camera entry, with the same permission check and
            // outcome as onViewClicked.
            @Override
            public void onBackClick(View view) {
                YYPerUtils.camera(new OnPerListener() {
                    @Override
                    public void result(final boolean success, String fail) {
                        if (success) {
                            ActivityUtil.skipActivity(mContext, CarNumCameraActivity.class);
                        } else {
                            ToastUtil.warning("缺少必要权限！");
                        }
                    }
                });
            }

            @Override
            public void onMenuClick(View view) {
                // The thank-you toast is shown whatever the success flag says.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean success) {
                        ToastUtil.success("感谢支持！");
                    }
                });
            }
        });

        // The menu (ad) icon is hidden when ADSDK.mIsGDT is true and shown otherwise.
        if (ADSDK.mIsGDT) {
            mIdTitleBar.showIvMenu(false);
        } else {
            mIdTitleBar.showIvMenu(true);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not keep references to the destroyed views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.id_offline, R.id.bt_start})
    public void onViewClicked(View view) {
        // Both ids fall through to one case, so either view requests camera permission and then
        // opens the camera screen or warns that permission is missing.
        switch (view.getId()) {
            case R.id.id_offline:
            case R.id.bt_start:
                YYPerUtils.camera(new OnPerListener() {
                    @Override
                    public void result(final boolean success, String fail) {
                        if (success) {
                            ActivityUtil.skipActivity(mContext, CarNumCameraActivity.class);
                        } else {
                            ToastUtil.warning("缺少必要权限！");
                        }
                    }
                });
                break;

            default:
                break;
        }
    }
}
