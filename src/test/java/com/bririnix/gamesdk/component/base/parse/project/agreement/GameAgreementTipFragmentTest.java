/*
 * Drives the agreement prompt fragment through its layers in a Robolectric game activity: the
 * first prompt, the second prompt shown after refusal, and the protocol page opened from a link.
 * Layers are never added or removed here; each test reads alpha 1 or 0 to tell which one is in
 * front. Every test shares one fragment set up in setUp with two fixed URLs and one Result, whose
 * value records how the flow ended. Clicks go through click() or openLink(), and both idle the
 * main looper so that posted work runs before the asserts.
 */
package com.bririnix.gamesdk.component.base.parse.project.agreement;

import static com.bririnix.gamesdk.SdkTestSupport.fragment;
import static com.bririnix.gamesdk.SdkTestSupport.idle;
import static com.bririnix.gamesdk.SdkTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bririnix.gamesdk.R;
import com.bririnix.gamesdk.SdkTestSupport;
import com.bririnix.gamesdk.SdkTestSupport.Result;
import com.bririnix.gamesdk.component.ui.LoadingDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameAgreementTipFragmentTest {

    /**
     * Tag under which the loading dialog fragment is added; shown() looks it up by this tag.
     */
    private static final String LOADING = "com_bririnix_gamesdk_component_ui_LoadingDialogFragment";

    private Activity activity;
    /**
     * Stays null until the fragment reports success ("ok:null") or failure ("code:message").
     */
    private final Result<Object> result = new Result<>();
    private View page;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        activity = SdkTestSupport.startGame();
        // The privacy URL comes first and the user agreement URL second; the last test relies on
        // this order when it matches each link to its page.
        GameAgreementTipFragment.show(activity, "https://game.invalid/privacy", "https://game.invalid/user", result);
        page = fragment(activity, GameAgreementTipFragment.FRAGMENT_TAG).getView();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /**
     * 点文中的链接，并确认可点的范围正好是书名号括起的链接文字
     */
    private void openLink(int contentId, String link) {
        TextView content = page.findViewById(contentId);
        Spanned text = (Spanned) content.getText();
        // indexOf finds the first occurrence of the link text, so the text must appear once and be
        // covered by a span at its first character.
        int start = text.toString().indexOf(link);
        ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
        // Compares the span's start and end with the whole link, so a span that is one character
        // too wide or too narrow fails here.
        assertEquals(link, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // The span is clicked directly because Robolectric does not turn a performClick on the
        // TextView into a span click.
        spans[0].onClick(content);
        idle();
    }

    @Test
    public void agreeRemovesThePromptAndSucceeds() {
        // tipsLayout is the first prompt and Tips_Layout the second; before any click only the
        // first is in front.
        assertEquals(1f, page.findViewById(R.id.tipsLayout).getAlpha(), 0);
        assertEquals(0f, page.findViewById(R.id.Tips_Layout).getAlpha(), 0);
        click(R.id.Agree);
        assertEquals("ok:null", result.value);
        assertFalse(shown(activity, GameAgreementTipFragment.FRAGMENT_TAG));
    }

    @Test
    public void notAgreeShowsSecondPromptWhereBackReturnsAndOutFails() {
        click(R.id.Not_Agree);
        assertNull(result.value);
        assertEquals(1f, page.findViewById(R.id.Tips_Layout).getAlpha(), 0);
        assertEquals(0f, page.findViewById(R.id.tipsLayout).getAlpha(), 0);
        // 从二次弹窗打开的链接关闭后，只回到二次弹窗
        openLink(R.id.Tips_Content, "《隐私政策》");
        // The protocol page never reports that it finished loading in this test, so the loading
        // dialog it opened is hidden by hand.
        LoadingDialogFragment.hideLoading(activity);
        click(R.id.closeButton);
        assertEquals(1f, page.findViewById(R.id.Tips_Layout).getAlpha(), 0);
        assertEquals(0f, page.findViewById(R.id.tipsLayout).getAlpha(), 0);
        // While the second prompt is in front, the first prompt's Agree button must not take
        // clicks through it.
        assertFalse(page.findViewById(R.id.Agree).isClickable());
        click(R.id.back);
        assertEquals(1f, page.findViewById(R.id.tipsLayout).getAlpha(), 0);
        click(R.id.Not_Agree);
        click(R.id.out);
        // Only "out" on the second prompt ends the flow, with code 0 and the refusal message.
        assertEquals("0:用户拒绝协议", result.value);
        assertFalse(shown(activity, GameAgreementTipFragment.FRAGMENT_TAG));
    }

    @Test
    public void eachLinkOpensItsPageUnderItsTitleAndCloseHidesIt() {
        String[][] expected = {{"《隐私政策》", "隐私政策", "https://game.invalid/privacy"},
                {"《用户协议》", "用户协议", "https://game.invalid/user"}};
        FrameLayout container = page.findViewById(R.id.com_bririnix_gamesdk_project_mingchao_fragment_game_agreement_tip_wv_container);
        for (String[] link : expected) {
            openLink(R.id.tipsContent, link[0]);
            assertEquals(1f, page.findViewById(R.id.protocolLayout).getAlpha(), 0);
            assertEquals(link[1], ((TextView) page.findViewById(R.id.protocolTitle)).getText().toString());
            // The page is checked through the first child of the container, so each link is
            // expected to put a WebView there.
            WebView webView = (WebView) container.getChildAt(0);
            assertEquals(link[2], shadowOf(webView).getLastLoadedUrl());
            // 本地文件页面里的脚本不能读取别的文件
            assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
            assertTrue(shown(activity, LOADING));
            // Fires the client's page-finished callback by hand, which should dismiss the loading
            // dialog opened for the link.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, link[2]);
            assertFalse(shown(activity, LOADING));

            click(R.id.closeButton);
            assertEquals(0f, page.findViewById(R.id.protocolLayout).getAlpha(), 0);
            assertEquals(1f, page.findViewById(R.id.tipsLayout).getAlpha(), 0);
            assertEquals(0f, page.findViewById(R.id.Tips_Layout).getAlpha(), 0);
            // Closing takes the WebView out of the container, so the next link starts with an
            // empty container.
            assertEquals(0, container.getChildCount());
        }
        // Opening and closing links never settles the result.
        assertNull(result.value);
    }
}
