/*
 * Drives each account screen under Robolectric by typing into its fields and clicking its buttons,
 * then asserts the toast each click produces. Each test fills one more field after each refusal,
 * so a later assertion holds only if every earlier check passed, which pins down the order in
 * which a screen validates its inputs. The last steps of each test reach the server and assert its
 * refusal text. The click, typing and toast helpers come from AccountJobsTest, and opening,
 * waiting and server calls come from the AppTest base.
 */
package com.fenvilin.uking;

import static com.fenvilin.uking.AccountJobsTest.click;
import static com.fenvilin.uking.AccountJobsTest.codeFor;
import static com.fenvilin.uking.AccountJobsTest.login;
import static com.fenvilin.uking.AccountJobsTest.pickCountry;
import static com.fenvilin.uking.AccountJobsTest.text;
import static com.fenvilin.uking.AccountJobsTest.toast;
import static com.fenvilin.uking.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvilin.uking.ui.account.AccountTextUpdateActivity;
import com.fenvilin.uking.ui.account.BindingPhoneEmailActivity;
import com.fenvilin.uking.ui.account.BindingPhoneInRegisterActivity;
import com.fenvilin.uking.ui.account.ChangePswActivity;
import com.fenvilin.uking.ui.account.ForgetPswActivity;
import com.fenvilin.uking.ui.account.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The checks of the account screens, in their order, and the server's refusals they show. */
public class AccountRulesTest extends AppTest {

    /** Clicks and returns the toast that follows (waiting for the server when the click calls it). */
    private static String toastOf(Activity a, int id) {
        // The toast is cleared first; otherwise the previous click's toast would end the wait at
        // once and be returned again.
        ShadowToast.reset();
        click(a, id);
        // Waits for a toast from either kind of check: a local one, or a refusal that only arrives
        // after a server reply.
        until(() -> toast() != null);
        return toast();
    }

    /**
     * The value must be a Boolean or an Integer, because anything else goes through the Integer
     * cast and throws ClassCastException.
     */
    private static <T extends Activity> T openWith(Class<T> type, String key, Object value) {
        Intent intent = new Intent().setClassName("com.fenvilin.uking", type.getName());
        // Intent has separate putExtra overloads for boolean and int, so the boxed value is cast
        // to pick the matching one.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else {
            intent.putExtra(key, (Integer) value);
        }
        return open(type, intent);
    }

    @Test
    public void registerChecksInOrderThenTheServersRefusals() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        // With the account field still empty, asking for a code fails on the phone-number check.
        assertEquals("请输入正确的手机号", toastOf(reg, R.id.tv_getMsgCode));
        // Seven digits is too short, so the register button gives the same phone-number refusal as
        // the code button.
        type(reg, R.id.et_account, "1380013");
        assertEquals("请输入正确的手机号", toastOf(reg, R.id.tv_register));
        String phone = newPhone();
        type(reg, R.id.et_account, phone);
        assertEquals("请输入验证码", toastOf(reg, R.id.tv_register));
        type(reg, R.id.et_msg, "123456");
        assertEquals("请输入密码", toastOf(reg, R.id.tv_register));
        type(reg, R.id.et_psw, "12345");
        assertEquals("请输入6位以上的密码", toastOf(reg, R.id.tv_register));
        type(reg, R.id.et_psw, "secret1");
        // The agreement check is reached only once the phone, code and a seven-character password
        // all pass.
        assertEquals("请同意UKing用户协议", toastOf(reg, R.id.tv_register));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        String code = codeFor(phone);
        // Picks a code that differs from the one the server holds for this phone: if that code is
        // 123456 it types 654321, otherwise 123456, so the server must reject it.
        type(reg, R.id.et_msg, code.equals("123456") ? "654321" : "123456");
        assertEquals("验证码错误", toastOf(reg, R.id.tv_register));
        // The rejected code must not have created the account.
        assertFalse(login(phone, "secret1"));

        // Registers the phone behind the screen's back, so the next attempt with the correct code
        // hits the already-registered refusal.
        register(phone, "secret1");
        type(reg, R.id.et_msg, codeFor(phone));
        assertEquals("该账号已注册，请直接登录", toastOf(reg, R.id.tv_register));

        click(reg, R.id.tv_email);
        assertEquals("请输入邮箱号", ((EditText) reg.findViewById(R.id.et_account)).getHint().toString());
        // The flags are masked down to the input class, so added variation flags do not break the
        // comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) reg.findViewById(R.id.et_account)).getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(View.GONE, reg.findViewById(R.id.lay_countryCode).getVisibility());
        type(reg, R.id.et_account, "someone@");
        assertEquals("请输入正确的邮箱号", toastOf(reg, R.id.tv_getMsgCode));
        // A refused address leaves the code button enabled.
        assertTrue(reg.findViewById(R.id.tv_getMsgCode).isEnabled());
    }

    @Test
    public void wechatPhoneBindingChecksTheCodeThenThePhone() {
        BindingPhoneInRegisterActivity b = open(BindingPhoneInRegisterActivity.class);
        // This screen checks the code before the phone number, the reverse of the register screen.
        type(b, R.id.et_account, "123");
        assertEquals("请输入验证码", toastOf(b, R.id.tv_ok));
        type(b, R.id.et_msg, "123456");
        assertEquals("请输入正确的手机号", toastOf(b, R.id.tv_ok));
        assertEquals("请输入正确的手机号", toastOf(b, R.id.tv_getMsgCode));
        pickCountry(b, R.id.tv_countryCode, "日本");
        assertEquals("日本（+81）", text(b, R.id.tv_countryCode));
    }

    @Test
    public void forgottenPasswordChecksThenAnUnknownAccount() throws Exception {
        ForgetPswActivity forget = open(ForgetPswActivity.class);
        assertEquals("请输入账号", toastOf(forget, R.id.tv_ok));
        assertEquals("请输入正确的手机号", toastOf(forget, R.id.tv_getMsgCode));
        String phone = newPhone();
        type(forget, R.id.et_account, phone);
        assertEquals("请输入验证码", toastOf(forget, R.id.tv_ok));
        type(forget, R.id.et_msg, "123456");
        assertEquals("请输入密码", toastOf(forget, R.id.tv_ok));
        type(forget, R.id.et_psw, "newpass1");
        // The phone number is valid but unregistered, so only the server can refuse it.
        assertEquals("该账号未注册", toastOf(forget, R.id.tv_ok));
        // After the refusal, no further activity has been started.
        assertNull(nextStarted());

        click(forget, R.id.tv_email);
        assertEquals(View.GONE, forget.findViewById(R.id.lay_countryCode).getVisibility());
        assertEquals("请输入正确的邮箱号", toastOf(forget, R.id.tv_getMsgCode));
    }

    @Test
    public void changePasswordChecksInOrderAndNeedsTheRightOldOne() throws Exception {
        signedIn();
        String phone = MyApplication.getInstance().getAccount().getMobile();
        ChangePswActivity change = open(ChangePswActivity.class);
        assertEquals("请输入旧密码", toastOf(change, R.id.tv_ok));
        // A five-character old password with a valid new one draws the old-password text; the
        // server's wrong-password text seen below is a different message.
        type(change, R.id.et_olrPsw, "12345");
        assertEquals("请输入新密码", toastOf(change, R.id.tv_ok));
        type(change, R.id.et_psw, "newpass1");
        assertEquals("旧密码输入错误", toastOf(change, R.id.tv_ok));
        type(change, R.id.et_olrPsw, "secret1");
        type(change, R.id.et_psw, "12345");
        assertEquals("请输入6位以上的密码", toastOf(change, R.id.tv_ok));
        // The old password is now long enough but wrong, so the refusal comes from the server.
        type(change, R.id.et_olrPsw, "secret9");
        type(change, R.id.et_psw, "newpass1");
        assertEquals("原密码错误", toastOf(change, R.id.tv_ok));
        assertFalse(change.isFinishing());
        // The refusal leaves the screen open and the password unchanged, which the login with
        // secret1 confirms.
        assertTrue(login(phone, "secret1"));
    }

    @Test
    public void bindingAPhoneChecksAndRefusesOneTaken() throws Exception {
        String taken = newPhone();
        // The phone belongs to a different account, registered before this test signs in.
        register(taken, "secret1");
        signedIn();
        BindingPhoneEmailActivity bind = openWith(BindingPhoneEmailActivity.class, "isPhone", true);
        assertEquals("绑定手机", text(bind, R.id.title));
        assertEquals("请输入手机号", toastOf(bind, R.id.tv_ok));
        type(bind, R.id.et_account, "123");
        ShadowToast.reset();
        // This click goes without toastOf because no toast is expected, and toastOf waits until
        // one appears.
        click(bind, R.id.tv_getMsgCode);
        assertNull("an invalid number is silently not sent", toast());
        assertTrue(bind.findViewById(R.id.tv_getMsgCode).isEnabled());
        assertEquals("请输入验证码", toastOf(bind, R.id.tv_ok));
        pickCountry(bind, R.id.lay_countryCode, "新加坡");
        assertEquals("新加坡（+65）", text(bind, R.id.tv_countryCode));
        type(bind, R.id.et_account, taken);
        type(bind, R.id.et_msg, codeFor(taken));
        assertEquals("该手机号已被绑定", toastOf(bind, R.id.tv_ok));
        assertFalse(bind.isFinishing());

        // The same screen with isPhone false runs in email mode and asks for an email instead.
        BindingPhoneEmailActivity email = openWith(BindingPhoneEmailActivity.class, "isPhone", false);
        assertEquals("请输入邮箱号", toastOf(email, R.id.tv_ok));
    }

    @Test
    public void inviteCodeIsAnotherUsersAndOnlyOnce() throws Exception {
        // The second account's zid is used only to fetch its invite code.
        String other = register(newPhone(), "secret1").getUser().getZid();
        String zid = signedIn();
        // Both invite codes are read straight from the server's user detail.
        String own = call("user/detail.htm?uid=" + zid).getJSONObject("userMsg").getString("invite_code");
        String theirs = call("user/detail.htm?uid=" + other).getJSONObject("userMsg").getString("invite_code");
        // A type extra of 2 opens the invite-code mode; the nickname mode is opened with 1 below.
        AccountTextUpdateActivity invite = openWith(AccountTextUpdateActivity.class, "type", 2);
        assertEquals("邀请码", text(invite, R.id.title));
        type(invite, R.id.et_info, "000000");
        assertEquals("邀请码不存在", toastOf(invite, R.id.action_item));
        type(invite, R.id.et_info, own);
        assertEquals("不能填写自己的邀请码", toastOf(invite, R.id.action_item));
        type(invite, R.id.et_info, theirs);
        assertEquals("保存成功", toastOf(invite, R.id.action_item));
        // A successful save finishes the screen.
        assertTrue(invite.isFinishing());
        AccountTextUpdateActivity again = openWith(AccountTextUpdateActivity.class, "type", 2);
        type(again, R.id.et_info, theirs);
        // A second invite code is refused even though it is valid, so the code can only be set
        // once.
        assertEquals("您已填写过邀请码", toastOf(again, R.id.action_item));

        AccountTextUpdateActivity nickname = openWith(AccountTextUpdateActivity.class, "type", 1);
        assertEquals("请输入昵称", toastOf(nickname, R.id.action_item));
    }
}
