/*
 * Robolectric tests exercise the feedback form reached through the More page. They cover a valid
 * submission with its verification field and thank-you page, the order in which field errors are
 * reported, the timeout and network-failure replies, and the 500-character cap on the content.
 * openFeedback() launches the app, opens the form and idles the main looper so the form is ready.
 * type() and captcha() fill fields and read the characters the CheckView currently shows. Results
 * are checked through server.requests and the server's stored feedback.
 */
package com.raldevex.shoppingmall.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.shoppingmall.AppTestBase;
import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.ShoppingMallActivity;
import com.raldevex.shoppingmall.fragment.FeedbackSuccessFragment;
import com.raldevex.shoppingmall.view.CheckView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** J58: feedback with its checks, the 500-character limit, the request and the thank-you page. */
public class FeedbackJobsTest extends AppTestBase {

	ShoppingMallActivity openFeedback() throws Exception {
		ShoppingMallActivity main = launchApp();
		MoreJobsTest.openMorePage(main);
		main.findViewById(R.id.feed_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void type(ShoppingMallActivity main, int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	static String captcha(ShoppingMallActivity main) {
		// The characters change on every refresh, so tests read them just before typing the
		// answer.
		return new String(((CheckView) main.findViewById(R.id.checkView)).getCheckChars());
	}

	@Test
	public void feedbackIsSentWithItsVerificationAndThanked() throws Exception {
		final ShoppingMallActivity main = openFeedback();
		type(main, R.id.feedback_content, "希望增加夜间模式");
		// Spaces around the number are trimmed before it is sent.
		type(main, R.id.feedback_tel, " 13800000000 ");
		// Lower-case input is accepted, so the captcha comparison ignores case.
		type(main, R.id.check_chars, captcha(main).toLowerCase());
		long before = System.currentTimeMillis();
		main.findViewById(R.id.feedback_submit_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FeedbackSuccessFragment; }
		});

		Map<String, String> sent = null;
		for (Map<String, String> r : server.requests) if ("dofeedBack".equals(r.get("method"))) sent = r;
		assertEquals("希望增加夜间模式", sent.get("feedbackcontent"));
		assertEquals("13800000000", sent.get("feedbacktel"));
		// verifyInfo is Base64 of UTF-8 text "key,timestamp". The timestamp must be no earlier
		// than the moment just before the tap.
		String[] verify = new String(Base64.getDecoder().decode(sent.get("verifyInfo")), StandardCharsets.UTF_8).split(",");
		assertEquals("YOUR_CLIENT_KEY", verify[0]);
		assertTrue(Long.parseLong(verify[1]) >= before);
		// The server kept the content as its newest feedback entry.
		assertEquals("希望增加夜间模式", server.shop.feedback.get(server.shop.feedback.size() - 1)[0]);

		main.findViewById(R.id.feedback_gotomainpage).performClick();
		assertTrue(main.isFinishing());
		assertNotNull(startNextActivity(ShoppingMallActivity.class));
	}

	@Test
	public void eachMissingOrWrongFieldIsNamedInTurnAndNothingIsSent() throws Exception {
		ShoppingMallActivity main = openFeedback();
		int seen = server.requests.size();
		// Each step fills one more field and expects the next error in turn: missing content,
		// missing phone, invalid phone (ten digits and a trailing space), missing captcha, and
		// wrong captcha.
		String[][] steps = { { null, "您未输入反馈内容，请检查！" },
				{ "feedback_content:很好用", "您未输入电话号码，请检查！" },
				{ "feedback_tel:1380000000 ", "您输入的电话号码不合法，请检查！" },
				{ "feedback_tel:13800000000", "您未输入验证码，请检查！" },
				{ "check_chars:1111", "您输入的验证码不正确，请检查！" } };
		for (String[] step : steps) {
			if (step[0] != null) {
				String[] f = step[0].split(":");
				// The field is found by its resource name taken from the step text.
				type(main, main.getResources().getIdentifier(f[0], "id", main.getPackageName()), f[1]);
			}
			main.findViewById(R.id.feedback_submit_btn).performClick();
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
		}
		String old = captcha(main);
		main.findViewById(R.id.change_checkview).performClick();
		// After a refresh the old characters no longer match.
		assertFalse(old.equals(captcha(main)));
		type(main, R.id.check_chars, old);
		main.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("您输入的验证码不正确，请检查！", ShadowToast.getTextOfLatestToast());
		// Only requests sent after the form opened are searched, and none of them is dofeedBack.
		assertFalse(server.requests.subList(seen, server.requests.size()).toString().contains("dofeedBack"));
	}

	@Test
	public void lateOrUnsentFeedbackSaysSoAndClearsTheCaptcha() throws Exception {
		final ShoppingMallActivity main = openFeedback();
		// With feedbackMaxAgeMs at -1, the first submission gets the timeout reply. The server is
		// then stopped, so the second gets the network error.
		server.shop.conf.put("feedbackMaxAgeMs", new String[] { "-1" });
		type(main, R.id.feedback_content, "内容");
		type(main, R.id.feedback_tel, "13800000000");
		for (String reply : new String[] { "请求超时，请重试！", "网络错误，提交失败！" }) {
			type(main, R.id.check_chars, captcha(main));
			main.findViewById(R.id.feedback_submit_btn).performClick();
			final String expected = reply;
			waitFor(new Callable<Boolean>() {
				public Boolean call() { return expected.equals(ShadowToast.getTextOfLatestToast()); }
			});
			// Either failure clears the captcha field, so a fresh answer must be typed.
			assertEquals("", ((EditText) main.findViewById(R.id.check_chars)).getText().toString());
			ShopServer.stop();
		}
	}

	@Test
	public void contentIsCutAtFiveHundredCharactersWhileTyping() throws Exception {
		ShoppingMallActivity main = openFeedback();
		EditText content = (EditText) main.findViewById(R.id.feedback_content);
		StringBuilder text = new StringBuilder();
		// Four hundred ninety-nine characters leave room for one. 好 fills the 500th place, and 多
		// is cut off, so the text stays at 500 with the cursor at the end.
		for (int i = 0; i < 499; i++) text.append('字');
		content.setText(text);
		content.setSelection(content.length());
		assertEquals("还可输入1个字", ((TextView) main.findViewById(R.id.feedback_content_num)).getText().toString());
		content.getText().insert(content.getSelectionStart(), "好");
		assertEquals("还可输入0个字", ((TextView) main.findViewById(R.id.feedback_content_num)).getText().toString());
		content.getText().insert(content.getSelectionStart(), "多");
		assertEquals(500, content.length());
		assertEquals(500, content.getSelectionStart());
		assertEquals('好', content.getText().charAt(499));
		assertEquals("还可输入0个字", ((TextView) main.findViewById(R.id.feedback_content_num)).getText().toString());
	}
}
