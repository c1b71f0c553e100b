/*
 * Privacy and user-agreement prompt shown over the game activity. show stores the two page URLs
 * and the result listener, then adds the fragment to a container in the activity, and initViews
 * builds the linked text and wires the buttons. Agree removes the container and reports success;
 * Not Agree swaps to a second prompt, where Back returns to the first prompt and the out button
 * reports failure. Tapping a link opens a WebView panel on top, and its close button returns to
 * whichever prompt was showing. Panels are switched by alpha, not visibility, so clickable flags
 * record which prompt is active.
 */
package com.bririnix.gamesdk.component.base.parse.project.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririnix.gamesdk.component.base.fragment.BaseFragment;
import com.bririnix.gamesdk.component.base.interfaces.CallBackListener;
import com.bririnix.gamesdk.component.base.utils.ResourcesUtil;
import com.bririnix.gamesdk.component.ui.GameFragmentContainerUtils;
import com.bririnix.gamesdk.component.ui.LoadingDialogFragment;

public class GameAgreementTipFragment extends BaseFragment {


    public static final String FRAGMENT_TAG = "com_bririnix_gamesdk_project_module_user_fragment_GameAgreementTipFragment1";
    /**
     * Static so the listener survives from show until a button click; each call to show replaces
     * it, so only the latest caller gets the result.
     */
    private static CallBackListener agreeCallBackListener;

    /**
     * Set by show on the new instance before it is added, then copied into final locals in
     * initViews.
     */
    String gameServiceProtocolURL = "";
    String userServiceProtocolURL = "";
    private TextView contentText, contentTextAgain, notAgreeButton, agreeButton, outButton, backButton;
    private RelativeLayout protocolLayout;
    private TextView protocolTitle;
    private FrameLayout webContainer;
    private RelativeLayout tipsContainer;
    private RelativeLayout againTipsContainer;
    private Button closeButton;
    private GameWebView mGameWebView;


    public static void show(Activity activity, String gameServiceProtocolURL, String userServiceProtocolURL, CallBackListener pCallBackListener) {
        GameAgreementTipFragment gameAgreementTipFragment = new GameAgreementTipFragment();
        gameAgreementTipFragment.gameServiceProtocolURL = gameServiceProtocolURL;
        gameAgreementTipFragment.userServiceProtocolURL = userServiceProtocolURL;
        agreeCallBackListener = pCallBackListener;


        // The container is added first and the fragment is then placed into it under FRAGMENT_TAG,
        // the same tag onAgreementOK uses to remove it.
        GameFragmentContainerUtils.addFragmentContainerToGameActivity(activity);
        GameFragmentContainerUtils.addFragmentToContainerLayout(activity, gameAgreementTipFragment, FRAGMENT_TAG ); //显示游戏协议

    }

    /**
     * 展示WebView
     *
     * @param title
     * @param url
     */
    void showWeb(String title, String url) {
        // A fresh WebView is built on each call from the application context and placed in
        // webContainer, and the loading dialog stays until onPageFinished hides it. Both prompts
        // are made transparent rather than removed, so their views keep their state.
        protocolLayout.setAlpha(1);
        mGameWebView = new GameWebView(getActivity().getApplicationContext());
        mGameWebView.addParent(webContainer);
        mGameWebView.setAlpha(1);
        mGameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialogFragment.hideLoading(getActivity());
            }
        });
        LoadingDialogFragment.showLoading(getActivity());
        mGameWebView.loadUrl(url);
        protocolTitle.setText(title);
        tipsContainer.setAlpha(0);
        againTipsContainer.setAlpha(0);
    }

    /**
     * 隐藏协议的WebView，只恢复打开链接时显示的弹窗（二次弹窗显示时第一个弹窗的按钮不可点）
     */
    void hideWeb() {
        protocolLayout.setAlpha(0);
        // agreeButton is unclickable only while the second prompt is up, because showAgainView
        // clears it, so its flag tells which prompt to restore.
        if (agreeButton.isClickable()) {
            tipsContainer.setAlpha(1);
        } else {
            againTipsContainer.setAlpha(1);
        }
        // Detached here and then destroyed; GameWebView.onDestroy also removes it from any parent,
        // so that step finds no parent left.
        webContainer.removeView(mGameWebView);
        // 关闭的WebView随即销毁，下次打开链接时再新建
        if (mGameWebView != null) {
            mGameWebView.onDestroy();
            mGameWebView = null;
        }
    }

    /**
     * 展示二次弹窗
     */
    void showAgainView() {
        // Because the first prompt only turns transparent, its text and buttons are made
        // unclickable here. hideAgainView restores them.
        againTipsContainer.setAlpha(1);
        tipsContainer.setAlpha(0);
        contentTextAgain.setClickable(true);
        contentText.setClickable(false);
        agreeButton.setClickable(false);
        notAgreeButton.setClickable(false);

    }

    /**
     * 隐藏二次弹窗
     */
    void hideAgainView() {
        // Undoes showAgainView: the first prompt is visible and clickable again, and the second
        // prompt's text stops taking clicks.
        againTipsContainer.setAlpha(0);
        tipsContainer.setAlpha(1);
        contentText.setClickable(true);
        contentTextAgain.setClickable(false);
        agreeButton.setClickable(true);
        notAgreeButton.setClickable(true);

    }

    @Override
    protected void initViews(View containerView) {
        // Final copies let the anonymous ClickableSpan classes below read the URLs when a link is
        // tapped.
        final String gameURL = gameServiceProtocolURL;
        final String userURL = userServiceProtocolURL;

        contentText = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "tipsContent"));
        contentTextAgain = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "Tips_Content"));
        protocolLayout = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "protocolLayout"));
        protocolTitle = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "protocolTitle"));

        /**
         * SpannableStringBuilder 是一个添加文字样式的工具
         */
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "    游戏收集的信息，仅用于改善您的游戏体验，我们将保护您的信息安全及个人隐私。"
                        + "在使用游戏服务前，建议您阅读并同意《隐私政策》和《用户协议》。为了提供完整的游戏体验，我们会向您申请必要的权限，如果拒绝，您将无法享受更好的游戏体验。申请获取的权限、信息及目的包括：")
                .append("\n\n")
                .append("存储权限：目的为实现账号、图片的缓存和使用，图片保存与分享")
                .append("\n\n")
                .append("设备信息：读取Android-id、硬件序列号、IMEI、手机号、OAID、MAC地址信息，目的为保护账号安全");

        //ForegroundColorSpan声明字体颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        // Span ranges are character offsets into the builder text, with an exclusive end, so
        // editing the leading sentence shifts which characters are coloured and clickable. The two
        // ClickableSpans below use the same ranges as these colour spans.
        builder.setSpan(span, 58, 64, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 同一个 span 对象再次 setSpan 只会被移动，所以第二个链接用新的 span
        builder.setSpan(new ForegroundColorSpan(Color.BLUE), 65, 71, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //ClickableSpan 点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWeb("隐私政策",gameURL);
            }
        }, 58, 64, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWeb("用户协议",userURL);
            }
        }, 65, 71, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans, and without it the links would not
        // respond. The transparent highlight colour hides the selection flash on tap.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(builder);
        contentText.setHighlightColor(Color.argb(0, 0, 0, 0));
        contentTextAgain.setMovementMethod(LinkMovementMethod.getInstance());
        // Both prompts show the same builder, so the links in the second prompt open the same
        // pages.
        contentTextAgain.setText(builder);
        contentTextAgain.setHighlightColor(Color.argb(0, 0, 0, 0));

        notAgreeButton = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "Not_Agree"));
        notAgreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgainView();
            }
        });
        agreeButton = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "Agree"));
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreementOK();
            }
        });
        outButton = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "out"));
        outButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNotOk();
            }
        });
        backButton = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAgainView();
            }
        });

        webContainer = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "com_bririnix_gamesdk_project_mingchao_fragment_game_agreement_tip_wv_container"));
        againTipsContainer = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "Tips_Layout"));
        tipsContainer = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "tipsLayout"));
        // The second prompt starts transparent, which leaves the first prompt as the visible one.
        againTipsContainer.setAlpha(0);
        closeButton = containerView.findViewById(ResourcesUtil.findViewIdWithName(getActivity(), "closeButton"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWeb();
            }
        });

    }

    private void onNotOk() {
        // Reports code 0 with a refusal message. Unlike onAgreementOK, it leaves through
        // onBackPressed instead of removing the container by tag.
        onBackPressed();
        agreeCallBackListener.onFailure(0, "用户拒绝协议");
    }


    private void onAgreementOK() {
        // Removal is requested before onSuccess, so the listener runs after the prompt has been
        // asked to go; success carries no data.
        GameFragmentContainerUtils.removeFragmentContainerFromGameActivity(getActivity(), FRAGMENT_TAG );


        agreeCallBackListener.onSuccess(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView exists only if a link was opened and its page is still open.
        if (mGameWebView != null) {
            mGameWebView.onDestroy();
            mGameWebView = null;
        }
    }

    @Override
    protected String getLayoutName() {
        return "com_bririnix_gamesdk_project_mingchao_fragment_game_agreement_tip";
    }
}
