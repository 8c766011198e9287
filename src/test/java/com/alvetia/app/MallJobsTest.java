/*
 * Tests the points shop, its cart, address and order screens, and the web mall activity. The shop
 * tests tap through ShopIndexAct and read the cart count from its shop_car preferences. The web
 * mall tests act as the loaded page: page calls a method of the WebView's Bang JavaScript
 * interface by reflection, and the app opens a native search bar, category picker or filter. The
 * app's answer comes back as a javascript: URL loaded into the same WebView, which loaded reads.
 * freshState clears the static state that these screens keep between tests.
 */
package com.alvetia.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.activity.ShopIndexAct;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.ah.mall.CategoryActivity;
import com.alvetia.ah.mall.MallIndexActivity;
import com.alvetia.ah.mall.ProductViewActivity;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.ah.vshop.VShopFilterActivity;
import com.alvetia.app.agricultural.R;
import com.alvetia.host.Backend;
import com.easemob.chatuidemo.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S1 the points shop and a product, S2 cart, address and order, S3 the web mall: its page asks the
 * app (through the "Bang" bridge) for a search bar, a category picker, a filter and product pages.
 */
public class MallJobsTest extends AppTestBase {
    /**
     * A three-level tree where each node has id i, name n and children c: 1 holds 11, which holds
     * 111, and 2 has none, so a full pick yields 1,11,111.
     */
    private static final String CATEGORIES = "[{\"i\":1,\"n\":\"农机\",\"c\":[{\"i\":11,\"n\":\"拖拉机\",\"c\":"
            + "[{\"i\":111,\"n\":\"轮式\",\"c\":[]}]}]},{\"i\":2,\"n\":\"农资\",\"c\":[]}]";
    /**
     * A filter that answers through doFilter, with two groups: b with two values and pr with one;
     * list position 1 of b is asserted below to give id 6.
     */
    private static final String FILTER = "{\"submit\":\"doFilter\",\"data\":[{\"name\":\"b\",\"label\":\"品牌\",\"linkage\":\"\","
            + "\"value\":[{\"i\":\"5\",\"n\":\"东方红\",\"p\":\"D\",\"c\":[]},{\"i\":\"6\",\"n\":\"雷沃\",\"p\":\"L\",\"c\":[]}]},"
            + "{\"name\":\"pr\",\"label\":\"价格\",\"value\":[{\"i\":\"0\",\"n\":\"不限\"}]}]}";

    @Before
    public void freshState() {
        // Static fields keep their values from one test to the next, so an earlier test's category
        // or search data is cleared here.
        ExitApplication.instance = null;
        Constant.categorySource = "";
        Constant.mallSearchData = "";
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /**
     * The quantity starts at 1 and rises by plus before confirming, so addToCart(1) then
     * addToCart(0) puts 2 + 1 = 3 in the cart.
     */
    private void addToCart(int plus) {
        app.item("view_recycler", 1);
        for (int i = 0; i < plus; i++) {
            app.click("btn_plus");
        }
        app.click("sureBtn");
    }

    @Test
    public void shopProductAndAddToCart() {
        app.open(ShopIndexAct.class, null);
        app.item("view_recycler", 4);
        // The counter is one-based: page index 2 shows 3/4.
        assertEquals("1/4", text("tv_count"));
        ((ViewPager) app.view("index_product_images_container")).setCurrentItem(2);
        assertEquals("3/4", text("tv_count"));
        app.back();

        app.item("view_recycler", 1);
        // Minus at 1 leaves 1, so the quantity can't go below one; two pluses then give 3.
        app.click("btn_minus");
        assertEquals("1", text("tv_count"));
        app.click("btn_plus");
        app.click("btn_plus");
        assertEquals("3", text("tv_count"));
        app.click("sureBtn");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(ShopIndexAct.class, app.current().getClass());
        // The cart's count is the sum of the confirmed quantities, kept in the shop_car
        // preferences.
        assertEquals(3, app.current().getSharedPreferences("shop_car", 0).getInt("count", 0));
    }

    @Test
    public void cartAddressAndOrderShowWhatWasChosen() {
        app.open(ShopIndexAct.class, null);
        app.item("view_recycler", 0);
        // Before anything is added, the cart list is empty.
        assertEquals(0, ((RecyclerView) app.view("rv_news")).getAdapter().getItemCount());
        app.back();
        addToCart(1);
        addToCart(0);
        app.item("view_recycler", 0);
        assertEquals("x3", text("tv_count"));
        app.back();

        // The delivery address is the phone's location that the app keeps (the web mall locates on opening).
        openInsuranceMall();
        app.back();
        app.item("view_recycler", 2);
        assertEquals("河南省郑州市金水区花园路", text("tv_address"));
        app.back();
        app.item("view_recycler", 3);
        assertEquals("x3", text("tv_count"));
    }

    // ---- the web mall: the test plays the page, which calls the app's bridge

    private static void page(WebView web, String method, String... args) throws Exception {
        // The object the activity registered under the name Bang, as the page's script would reach
        // it.
        Object bang = shadowOf(web).getJavascriptInterface("Bang");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // All bridge methods used here take only strings, so the signature is built from the
        // argument count alone.
        Method m = bang.getClass().getMethod(method, types);
        // Lets reflection invoke the method even when the interface class isn't public.
        m.setAccessible(true);
        m.invoke(bang, (Object[]) args);
    }

    private static String loaded(WebView web) {
        // The app answers the page by loading javascript:function(arguments) URLs, so the last one
        // loaded is the latest answer.
        return shadowOf(web).getLastLoadedUrl();
    }

    private MallIndexActivity openInsuranceMall() {
        // As the home page's "买保险" opens it.
        app.open(MallIndexActivity.class, new Intent().putExtra("id", 5).putExtra("url", "http://mobile.farmportal.example/insurance")
                .putExtra("title", "买保险").putExtra("isWelcome", false));
        return (MallIndexActivity) app.current();
    }

    @Test
    public void webMallPageSearchAndProduct() throws Exception {
        loggedIn();
        app.waitFor("MainActivity", 10000);
        String key = app.current().getSharedPreferences("isLogin", 0).getString("userkey", "");
        MallIndexActivity mall = openInsuranceMall();
        WebView web = (WebView) app.view("webView");
        // The page URL carries fixed query parameters plus the user's key, taken from the isLogin
        // preferences.
        assertTrue(web.getUrl().startsWith("http://mobile.farmportal.example/insurance?bn=140617.2&terminal=21&"));
        assertTrue(web.getUrl().contains("&user_key=" + key + "&"));
        // The loaded page's own title goes into the title bar.
        String title = Backend.records("mall_page").stream().filter(p -> "insurance".equals(p.getString("path")))
                .findFirst().get().getString("title");
        TextView top = (TextView) app.view("topTitle");
        // The title arrives after the page loads, so the screen is settled up to 20 times before
        // the final check.
        for (int i = 0; i < 20 && !title.equals(top.getText().toString()); i++) {
            app.settle();
        }
        assertEquals(title, top.getText().toString());

        // The page asks for a search bar with hot words from the mall's host.
        String words = "http://wd.mall.example/mall/search/words";
        // hotApi tells where the hot words come from; submit names the page function that receives
        // the search.
        page(web, "showSearchBar", "{\"submit\":\"doSearch\",\"hotApi\":\"" + words + "\",\"text\":\"搜索商品\"}");
        app.settle();
        assertEquals("搜索商品", ((TextView) app.view("searchButton")).getHint().toString());
        app.click("searchButton");
        GridView hot = (GridView) app.view("hotGridView");
        for (int i = 0; i < 20 && hot.getAdapter() == null; i++) {
            app.settle();
        }
        // The first mall_word record is the word shown at grid position 0.
        String first = Backend.records("mall_word").get(0).getString("word");
        hot.getAdapter().getView(0, null, hot).findViewById(R.id.hotButton).performClick();
        app.settle();
        assertEquals("javascript:doSearch(\"" + first + "\")", loaded(web));

        // A typed search is kept and offered next time.
        app.click("searchButton");
        app.type("searchEdit", "二手播种机");
        app.view("searchButton").performClick();
        app.settle();
        assertEquals("javascript:doSearch(\"二手播种机\")", loaded(web));
        app.click("searchButton");
        // The typed search comes back as the first history button.
        Button history = (Button) ((ViewGroup) app.view("nearSearchLinear")).getChildAt(0);
        assertEquals("二手播种机", history.getText().toString());
        app.back();

        // A product page of the hybrid tree, from the module that the home page downloaded.
        File module = new File(new ImageFileCache().getMallDirectory() + "/www/hybrid/wd/productView.html");
        // Waits up to 5 seconds for the downloaded module, which the jump below resolves to.
        for (int i = 0; i < 50 && !module.exists(); i++) {
            Thread.sleep(100);
        }
        page(web, "jump", "wd/productView.html?id=7", "{\"id\":7}", "");
        app.settle();
        assertEquals(ProductViewActivity.class, app.current().getClass());
        assertEquals("file://" + module.getPath() + "?id=7", ((WebView) app.view("webView")).getUrl());
    }

    @Test
    public void webMallCategoryAndFilter() throws Exception {
        MallIndexActivity mall = openInsuranceMall();
        WebView web = (WebView) app.view("webView");
        JSONObject category = new JSONObject();
        category.put("submit", "chooseCategory");
        category.put("source", CATEGORIES);
        // Giving the page's category tree makes the type button open the picker.
        page(web, "showCategoryButton", category.toJSONString());
        app.click("typeButton");
        assertEquals(CategoryActivity.class, app.current().getClass());
        int[] levels = {R.id.first_fragment, R.id.second_fragment, R.id.three_fragment};
        for (int level = 0; level < 3; level++) {
            FragmentActivity picker = (FragmentActivity) app.current();
            ListView list = (ListView) picker.getSupportFragmentManager().findFragmentById(levels[level]).getView()
                    .findViewById(R.id.saveListView);
            if (level < 2) {
                // Position 1 at each level picks the ids 1, 11 and 111; the third pick closes the
                // picker and answers the page.
                list.performItemClick(null, 1, 1);
                app.settle();
            } else {
                list.performItemClick(null, 1, 1);
            app.settle();
            }
        }
        assertEquals(MallIndexActivity.class, app.current().getClass());
        // The answer joins the chosen ids of the three levels with commas.
        assertEquals("javascript:chooseCategory(\"1,11,111\")", loaded(web));

        // The filter: a brand and a price range.
        page(web, "showFilterButton", FILTER);
        app.click("typeButton");
        assertEquals(VShopFilterActivity.class, app.current().getClass());
        ListView brands = (ListView) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.second_fragment).getView().findViewById(R.id.list);
        brands.performItemClick(null, 1, 1);
        app.settle();
        app.type("fromEdit", "100");
        app.type("toEdit", "300");
        app.view("sureButton").performClick();
        app.settle();
        String js = loaded(web);
        assertTrue(js.startsWith("javascript:doFilter("));
        // Strips the javascript:doFilter( prefix and the closing parenthesis to parse the JSON
        // array argument.
        JSONArray chosen = JSON.parseArray(js.substring("javascript:doFilter(".length(), js.length() - 1));
        assertEquals("雷沃", chosen.getJSONObject(0).getString("selectName"));
        assertEquals(Arrays.asList("6"), chosen.getJSONObject(0).getJSONArray("value").toJavaList(String.class));
        // The typed range 100 to 300 is sent as the single value 100-300 of the price group.
        assertEquals(Arrays.asList("100-300"), chosen.getJSONObject(1).getJSONArray("value").toJavaList(String.class));
        // The same choice is kept in the mallFilter preferences, which is what brings it back the
        // next time the filter opens.
        assertEquals(chosen, JSON.parseArray(mall.getSharedPreferences("mallFilter", 0).getString("filter", "")));
    }

    @Test
    public void categoryChangedAtTheFirstLevelDropsTheEarlierSecondLevel() throws Exception {
        openInsuranceMall();
        WebView web = (WebView) app.view("webView");
        page(web, "showCategoryButton", "{\"submit\":\"chooseCategory\",\"source\":" + JSON.toJSONString(CATEGORIES) + "}");
        app.click("typeButton");
        FragmentActivity picker = (FragmentActivity) app.current();
        ListView first = (ListView) picker.getSupportFragmentManager().findFragmentById(R.id.first_fragment).getView()
                .findViewById(R.id.saveListView);
        // 农机 and its 拖拉机, then 农资, which has no second level.
        first.performItemClick(null, 1, 1);
        app.settle();
        ((ListView) picker.getSupportFragmentManager().findFragmentById(R.id.second_fragment).getView()
                .findViewById(R.id.saveListView)).performItemClick(null, 1, 1);
        app.settle();
        // Changing the first level to id 2 resets the lower levels, which are sent as 0 since 2
        // has no children.
        first.performItemClick(null, 2, 2);
        app.settle();
        assertEquals("javascript:chooseCategory(\"2,0,0\")", loaded(web));
    }

    @Test
    public void filterChoiceDeletedAfterAKeptPriceLeavesThePrice() throws Exception {
        openInsuranceMall();
        WebView web = (WebView) app.view("webView");
        page(web, "showFilterButton", FILTER);
        app.click("typeButton");
        app.type("fromEdit", "100");
        app.type("toEdit", "300");
        app.view("sureButton").performClick();
        app.settle();
        // The kept price comes back first; a brand is chosen and then deleted by its button.
        app.click("typeButton");
        ListView brands = (ListView) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.second_fragment).getView().findViewById(R.id.list);
        brands.performItemClick(null, 1, 1);
        app.settle();
        ((ViewGroup) app.view("buttonLinear")).getChildAt(0).performClick();
        app.view("sureButton").performClick();
        app.settle();
        String js = loaded(web);
        JSONArray chosen = JSON.parseArray(js.substring("javascript:doFilter(".length(), js.length() - 1));
        // Only the price group is left in the answer.
        assertEquals(1, chosen.size());
        assertEquals("pr", chosen.getJSONObject(0).getString("name"));
    }

    private void assertTitleOf(String path) {
        // get throws if Backend has no page with this path.
        String title = Backend.records("mall_page").stream().filter(p -> path.equals(p.getString("path")))
                .findFirst().get().getString("title");
        TextView top = (TextView) app.view("topTitle");
        for (int i = 0; i < 20 && !title.equals(top.getText().toString()); i++) {
            app.settle();
        }
        assertEquals(title, top.getText().toString());
    }

    @Test
    public void linkToAnotherMallPageGetsItsTitleAndAddress() {
        openInsuranceMall();
        assertTitleOf("insurance");
        WebView web = (WebView) app.view("webView");
        String loan = "http://mobile.farmportal.example/loan";
        // Calls the WebView client as a link tap would; the app loads the link in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, loan);
        app.settle();
        assertEquals(loan, web.getUrl());
        assertTitleOf("loan");
    }

    @Test
    public void webMallRules() throws Exception {
        MallIndexActivity mall = openInsuranceMall();
        WebView web = (WebView) app.view("webView");
        // No category data from the page.
        page(web, "showCategoryButton", "{\"submit\":\"chooseCategory\",\"source\":\"\"}");
        app.click("typeButton");
        // An empty source is refused with a toast when the button is tapped.
        assertEquals("暂无分类数据", ShadowToast.getTextOfLatestToast());
        // An empty search is refused.
        page(web, "showSearchBar", "{\"submit\":\"doSearch\",\"text\":\"搜索\"}");
        // The first tap opens the search bar and the second submits its still-empty field.
        app.click("searchButton");
        app.click("searchButton");
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        app.back();
        // A price range upside down keeps the filter open.
        page(web, "showFilterButton", FILTER);
        app.click("typeButton");
        app.type("fromEdit", "300");
        app.type("toEdit", "100");
        app.click("sureButton");
        // The reversed range 300 to 100 isn't submitted, so the filter screen stays on top.
        assertEquals(VShopFilterActivity.class, app.current().getClass());
        app.back();
        // A product path outside the hybrid pages closes at once.
        page(web, "jump", "../../../private/x.html", "", "");
        app.settle();
        // The comparison is with the same instance, so the original mall activity is the one back
        // on top.
        assertEquals(mall, app.current());
    }
}
