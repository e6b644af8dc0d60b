/*
 * Exercises the address book, the domestic and overseas address editors, and the province picker
 * against the server. Each test signs in and seeds addresses through the same add endpoint the
 * editors use, then compares what the screens render with what the list endpoint returns. The
 * helpers build encoded request URLs and lay a RecyclerView out at a fixed phone size so its rows
 * exist. They also flatten visible text into a pipe-joined string for matching, and click and then
 * poll for a toast. The editors are driven in their validation order: each refusal is followed by
 * filling the next field, and then the address is saved, edited and read back.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.fenvilin.uking.ui.address.EditAddressActivity;
import com.fenvilin.uking.ui.address.EditAddressOtherCountryActivity;
import com.fenvilin.uking.ui.address.SelectCountryActivity;
import com.fenvilin.uking.ui.address.SelectProvinceActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Issue 8, jobs 28-31: the address book, the domestic and overseas editors, the province picker. */
public class AddressJobsTest extends AppTest {

    // ---- helpers (SendJobsTest uses them too) ----

    static String q(String s) throws Exception {
        // Names and places hold Chinese characters and spaces, so they are percent-encoded as
        // UTF-8 before going into the query string.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Adds an address for the user on the server, as the editors do. */
    static void addAddress(String uid, String type, String name, String province, String city, String addr) throws Exception {
        // A send address gets the country "中国" and any other type gets "美国". Every address shares
        // the mobile 13800000000, post code 92602 and country code 1, which the expected row texts
        // rely on.
        call("user/addr/add.htm?uid=" + uid + "&type=" + type + "&user_name=" + q(name) + "&user_mobile=13800000000"
                + "&country=" + q(type.equals("send") ? "中国" : "美国") + "&province=" + q(province) + "&city=" + q(city)
                + "&addr=" + q(addr) + "&post_code=92602&country_code=1");
    }

    static JSONArray addresses(String uid, String type) throws Exception {
        // The addresses come back as the "list" array of the reply; the tests index it and expect
        // the default address first.
        return call("user/addr/list.htm?uid=" + uid + "&type=" + type).getJSONArray("list");
    }

    static Address address(JSONObject json) {
        // Gson maps the JSON keys onto Address fields by name, so a server row can be passed to an
        // editor as its data extra.
        return new Gson().fromJson(json.toString(), Address.class);
    }

    /** The rows a list shows now (laid out as on a phone screen). */
    static List<View> rows(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // A RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at 1080 by 8000 pixels, tall enough for the few rows these tests create.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        // Only the attached children are collected, so a row outside the laid-out area would be
        // missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the visible text views under a view, joined by "|". */
    static String texts(View v) {
        // A hidden or gone subtree contributes nothing, so a row without its default badge yields,
        // for example, "李四  13800000000|浙江省杭州市文一路2号|" with no "|默认|" part.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView contributes its own text plus a "|", so a caller can match a whole text by
        // adding the separator.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Clicks and returns the toast the click gave, waiting a while for a reply (null when none). */
    static String toastOf(View v) {
        ShadowToast.reset();
        v.performClick();
        // Polls for up to three seconds and returns null if no toast arrives. The do-while idles
        // at least once, so work posted by the click runs before the first check.
        long end = System.currentTimeMillis() + 3000;
        do {
            idle();
        } while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of page i of the address book. */
    private static View page(AddressActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The page's root is the view of the fragment the adapter gives for that index.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static AddressActivity book(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        // Type 0 adds no extra, which gives the two-page book; 1 or 2 open a single page in
        // selection mode.
        if (type > 0) {
            intent.putExtra("type", type);
        }
        return open(AddressActivity.class, intent);
    }

    // ---- 28: the address book ----

    @Test
    public void addressBookListsBothKindsMovesTheDefaultDeletesAndOpensTheEditors() throws Exception {
        String uid = signedIn();
        addAddress(uid, "send", "张三", "广东省", "深圳市", "科技路1号");
        addAddress(uid, "send", "李四", "浙江省", "杭州市", "文一路2号");
        addAddress(uid, "receive", "John", "CA", "Irvine", "1 Park Ave");

        AddressActivity a = book(0);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Page 0 holds the overseas addresses and page 1 the domestic pickup addresses.
        assertEquals("海外地址", pager.getAdapter().getPageTitle(0));
        assertEquals("取件地址", pager.getAdapter().getPageTitle(1));
        // The two pages load on their own, so the test waits until both show their seeded rows.
        until(() -> rows(page(a, 1), R.id.rvList).size() == 2 && rows(page(a, 0), R.id.rvList).size() == 1);
        // The only overseas address carries the default badge and shows its fields comma-joined
        // with the post code.
        assertTrue(texts(rows(page(a, 0), R.id.rvList).get(0))
                .startsWith("John  13800000000|默认|1 Park Ave, Irvine, CA, 美国, 邮编：92602|"));
        assertEquals("新建海外收货地址", text(page(a, 0), R.id.tv_ok));
        assertEquals("新建国内寄件地址", text(page(a, 1), R.id.tv_ok));
        List<View> domestic = rows(page(a, 1), R.id.rvList);
        // The first domestic address added is the default; the badge is matched with both pipes so
        // it cannot hit text inside an address.
        assertTrue(texts(domestic.get(0)).startsWith("张三  13800000000|默认|广东省深圳市科技路1号|"));
        assertFalse(texts(domestic.get(1)).contains("|默认|"));

        // 设为默认 on 李四 moves the mark, on screen and on the server
        assertEquals("设置成功", toastOf(domestic.get(1).findViewById(R.id.lay_default)));
        // The rows are read again after the click, because the list redraws them when the default
        // moves.
        domestic = rows(page(a, 1), R.id.rvList);
        assertFalse(texts(domestic.get(0)).contains("|默认|"));
        assertTrue(texts(domestic.get(1)).contains("|默认|"));
        // The server now lists 李四 first with default_addr 1, and the old default drops to 0.
        JSONObject first = addresses(uid, "send").getJSONObject(0);
        assertEquals("李四", first.getString("user_name"));
        assertEquals(1, first.getInt("default_addr"));
        assertEquals(0, addresses(uid, "send").getJSONObject(1).getInt("default_addr"));

        // 编辑, a row and 新建 open the editor of the page's kind, with the row as data
        rows(page(a, 1), R.id.rvList).get(1).findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("李四", ((Address) edit.getSerializableExtra("data")).getUser_name());
        // A click on an overseas row opens the overseas editor, while the domestic page opens
        // EditAddressActivity.
        rows(page(a, 0), R.id.rvList).get(0).performClick();
        edit = nextStarted();
        assertEquals(EditAddressOtherCountryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("John", ((Address) edit.getSerializableExtra("data")).getUser_name());
        page(a, 1).findViewById(R.id.tv_ok).performClick();
        edit = nextStarted();
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The new-address button starts the editor without a data extra, so it opens empty.
        assertEquals(null, edit.getSerializableExtra("data"));

        // 删除 removes 张三 and the list reloads
        toastOf(rows(page(a, 1), R.id.rvList).get(0).findViewById(R.id.tv_delete));
        // Deleting triggers a reload, so the test waits for the list to shrink to one row.
        until(() -> rows(page(a, 1), R.id.rvList).size() == 1);
        assertTrue(texts(rows(page(a, 1), R.id.rvList).get(0)).startsWith("李四"));
        assertEquals(1, addresses(uid, "send").length());

        // a user the server does not know: the refusal is shown and the row stays
        HttpParams unknown = new HttpParams();
        unknown.put("uid", "NOBODY");
        // From here on, OkGo sends uid NOBODY as a common parameter with each request, so the
        // delete is made for a user the server does not know.
        OkGo.getInstance().addCommonParams(unknown);
        assertEquals("请先登录", toastOf(rows(page(a, 1), R.id.rvList).get(0).findViewById(R.id.tv_delete)));
        // The refused delete leaves the row on screen.
        assertEquals(1, rows(page(a, 1), R.id.rvList).size());
    }

    @Test
    public void selectionModeReturnsTheTappedAddressWithItsType() throws Exception {
        String uid = signedIn();
        addAddress(uid, "send", "张三", "广东省", "深圳市", "科技路1号");
        addAddress(uid, "receive", "John", "CA", "Irvine", "1 Park Ave");
        // Both selection types are checked: 1 picks a domestic address and 2 an overseas one.
        for (int type = 1; type <= 2; type++) {
            AddressActivity a = book(type);
            // Selection mode shows a single page and hides the page indicator.
            assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
            assertEquals(View.GONE, a.findViewById(R.id.magic_indicator).getVisibility());
            until(() -> rows(page(a, 0), R.id.rvList).size() == 1);
            rows(page(a, 0), R.id.rvList).get(0).performClick();
            assertTrue(a.isFinishing());
            // Tapping a row finishes the book with result code 12, the tapped address, and the
            // type it was opened with.
            assertEquals(12, shadowOf(a).getResultCode());
            Intent result = shadowOf(a).getResultIntent();
            assertEquals(type, result.getIntExtra("type", 0));
            assertEquals(type == 1 ? "张三" : "John", ((Address) result.getSerializableExtra("address")).getUser_name());
        }
    }

    // ---- 29 and 31: the domestic editor and the province picker ----

    @Test
    public void domesticEditorChecksInOrderPicksTheCityAddsAndEdits() throws Exception {
        String uid = signedIn();
        EditAddressActivity e = open(EditAddressActivity.class);
        View save = e.findViewById(R.id.action_item);
        // The domestic editor checks the name, then the phone, then the city, then the detail
        // line.
        assertEquals("请输入姓名", toastOf(save));
        type(e, R.id.et_name, "王五");
        assertEquals("请输入手机号", toastOf(save));
        type(e, R.id.et_phone, "13911112222");
        assertEquals("请选择寄件地址", toastOf(save));

        // 31: the picker's dialog goes province, then city; its answer is shown by the editor
        e.findViewById(R.id.lay_city).performClick();
        // The editor starts the picker; the test opens the picker itself from that same intent.
        Intent pick = nextStarted();
        assertEquals(SelectProvinceActivity.class.getName(), pick.getComponent().getClassName());
        SelectProvinceActivity p = open(SelectProvinceActivity.class, pick);
        // The picker shows its list in a dialog, so rows are searched under the dialog's content
        // view.
        View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first list in the sheet holds 31 entries.
        assertEquals(31, ((RecyclerView) sheet.findViewById(R.id.rv_address)).getAdapter().getItemCount());
        rowWith(sheet, "四川省").performClick();
        // The province click refills the sheet with its cities, so the city is found in the same
        // sheet.
        rowWith(sheet, "成都市").performClick();
        idle();
        assertTrue(p.isFinishing());
        // Choosing a city finishes the picker with result code 10.
        assertEquals(10, shadowOf(p).getResultCode());
        // The picker's result is handed to the editor by hand, under the request intent and code
        // 10.
        shadowOf(e).receiveResult(pick, 10, shadowOf(p).getResultIntent());
        assertEquals("四川省成都市", text(e.getWindow().getDecorView(), R.id.tv_city));
        // a picker left without a choice gives nothing back
        SelectProvinceActivity left = open(SelectProvinceActivity.class, pick);
        // Cancelling the dialog finishes the picker without a choice, so its result is
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());

        assertEquals("请输入详细地址", toastOf(save));
        type(e, R.id.et_addressDetail, "天府大道100号");
        // The success toast ends with a full-width period, which the assertion must match exactly.
        assertEquals("保存成功。", toastOf(save));
        until(e::isFinishing);
        JSONObject saved = addresses(uid, "send").getJSONObject(0);
        // The first send address is saved with default_addr 1, and its country is filled in as
        // "中国" without being entered.
        assertEquals("王五|13911112222|中国|四川省|成都市|天府大道100号|1", saved.getString("user_name") + "|"
                + saved.getString("user_mobile") + "|" + saved.getString("country") + "|" + saved.getString("province")
                + "|" + saved.getString("city") + "|" + saved.getString("addr") + "|" + saved.getInt("default_addr"));

        // edit it: the editor shows the data, saves with upd.htm, and the list shows the result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra("data", address(saved));
        // With a data extra, the editor opens filled in from that address.
        EditAddressActivity edit = open(EditAddressActivity.class, intent);
        assertEquals("王五", text(edit.getWindow().getDecorView(), R.id.et_name));
        assertEquals("四川省成都市", text(edit.getWindow().getDecorView(), R.id.tv_city));
        type(edit, R.id.et_addressDetail, "天府大道200号");
        toastOf(edit.findViewById(R.id.action_item));
        until(edit::isFinishing);
        // The edit updates the existing address in place, so the count stays at one.
        assertEquals(1, addresses(uid, "send").length());
        AddressActivity book = book(1);
        // Book type 1 shows the domestic list, and the test waits for the edited detail line to
        // appear there.
        until(() -> texts(rows(page(book, 0), R.id.rvList).get(0)).contains("四川省成都市天府大道200号|"));

        // a refused save (the address was deleted meanwhile) keeps the screen open, without a toast
        call("user/addr/del.htm?uid=" + uid + "&id=" + saved.getString("zid"));
        EditAddressActivity gone = open(EditAddressActivity.class, intent);
        ShadowToast.reset();
        gone.findViewById(R.id.action_item).performClick();
        idle();
        // Idles twice so the reply can arrive and be handled before checking that no toast was
        // shown and the screen stays open.
        idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(gone.isFinishing());
    }

    /** The row of a list under root that shows this text. */
    static View rowWith(View root, String text) {
        List<View> lists = new ArrayList<>();
        collectLists(root, lists);
        // Searches every RecyclerView under the root, for example a picker sheet.
        for (View list : lists) {
            for (View row : rows(list, list.getId())) {
                // Matching the text with a trailing "|" requires a whole text view: "四川省" matches
                // "四川省|" but not "四川省成都市|".
                if (texts(row).contains(text + "|")) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(root));
    }

    private static void collectLists(View v, List<View> lists) {
        // The search does not descend into a RecyclerView; its rows are read through rows(), which
        // lays it out first.
        if (v instanceof RecyclerView) {
            lists.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), lists);
            }
        }
    }

    // ---- 30: the overseas editor ----

    @Test
    public void overseasEditorChecksInOrderAddsAndEditsAReceivingAddress() throws Exception {
        String uid = signedIn();
        EditAddressOtherCountryActivity e = open(EditAddressOtherCountryActivity.class);
        View save = e.findViewById(R.id.action_item);
        // Each step gives the expected toast, the id name of the field that fixes it, and the
        // value to type. A null id means the country, which is chosen through the picker.
        String[][] steps = {{"请输入姓名", "et_name", "Mary"}, {"请输入手机号", "et_phone", "+1 213 555 0199"},
                {"请选择国家", null, null}, {"请输入省/州", "et_province", "CA"}, {"请输入城市", "et_city", "Irvine"},
                {"请输入详细地址", "et_addressDetail", "9 Oak St"}, {"请输入邮编", "et_postCode", "92618"}};
        for (String[] step : steps) {
            assertEquals(step[0], toastOf(save));
            if (step[1] != null) {
                // The field id is looked up by its name at runtime, because the table holds names
                // rather than R constants.
                type(e, e.getResources().getIdentifier(step[1], "id", e.getPackageName()), step[2]);
            } else {
                e.findViewById(R.id.lay_country).performClick();
                Intent pick = nextStarted();
                assertEquals(SelectCountryActivity.class.getName(), pick.getComponent().getClassName());
                // The picker's answer is simulated as name and code joined by "#"; the editor
                // shows only the name.
                shadowOf(e).receiveResult(pick, 10, new Intent().putExtra("nameAndCode", "美国#+1"));
                assertEquals("美国", text(e.getWindow().getDecorView(), R.id.tv_country));
            }
        }
        assertEquals("保存成功。", toastOf(save));
        until(e::isFinishing);
        JSONObject saved = addresses(uid, "receive").getJSONObject(0);
        // The saved address has type receive and keeps country code 1 from the picked "美国#+1".
        assertEquals("receive|1|美国", saved.getString("ztype") + "|" + saved.getString("country_code") + "|" + saved.getString("country"));
        AddressActivity book = book(2);
        until(() -> texts(rows(page(book, 0), R.id.rvList).get(0))
                .startsWith("Mary  +1 213 555 0199|默认|9 Oak St, Irvine, CA, 美国, 邮编：92618|"));

        // edit: the fields come filled in, the change is saved with upd.htm and the code is kept
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressOtherCountryActivity.class)
                .putExtra("data", address(saved));
        EditAddressOtherCountryActivity edit = open(EditAddressOtherCountryActivity.class, intent);
        assertEquals("92618", text(edit.getWindow().getDecorView(), R.id.et_postCode));
        assertEquals("美国", text(edit.getWindow().getDecorView(), R.id.tv_country));
        type(edit, R.id.et_postCode, "92620");
        assertEquals("保存成功。", toastOf(edit.findViewById(R.id.action_item)));
        saved = addresses(uid, "receive").getJSONObject(0);
        // Editing the post code leaves country code 1 unchanged.
        assertEquals("92620|1", saved.getString("post_code") + "|" + saved.getString("country_code"));

        // a refusal shows the server's msg and keeps the screen open
        call("user/addr/del.htm?uid=" + uid + "&id=" + saved.getString("zid"));
        EditAddressOtherCountryActivity gone = open(EditAddressOtherCountryActivity.class, intent);
        // Unlike the domestic editor, the overseas editor shows the server's refusal text as a
        // toast.
        assertEquals("地址不存在", toastOf(gone.findViewById(R.id.action_item)));
        assertFalse(gone.isFinishing());
    }
}
