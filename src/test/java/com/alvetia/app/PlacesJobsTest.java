/*
 * Robolectric tests for picking a machine type across levels, a machine introduction typed and
 * recorded, nearby dealers, gas stations and the region picker. Static `Constant` fields and
 * `ExitApplication.instance` outlive a test in the same JVM, so the @Before method resets them.
 * Tests steer location and map search through system properties, which the @After method clears.
 * The `Microphone` shadow writes known bytes wherever the app records. It lists those paths for
 * cleanup and lets the voice test compare the uploaded file byte for byte. The list helpers settle
 * repeatedly until the backend's answer has filled a list, then read rows through the adapter.
 */
package com.alvetia.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.ah.activity.AgriculturalMachineryTypeActivityGroup;
import com.alvetia.ah.activity.AgriculturalMachineryTypeAll_ThreeActivity;
import com.alvetia.ah.activity.AgriculturalMachineryTypeNormalActivity;
import com.alvetia.ah.activity.GasStationListActivity;
import com.alvetia.ah.activity.GasStationMapActivity;
import com.alvetia.ah.activity.MachineIntroduceActivity;
import com.alvetia.ah.activity.NearDealerActivity;
import com.alvetia.ah.activity.WeiXiuBangDiDianActivity;
import com.alvetia.ah.tools.ExitApplication;
import com.alvetia.app.agricultural.R;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.easemob.chatuidemo.Constant;
import com.alvetia.host.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1 machine types, P2 a machine's introduction by text and voice, P3 dealers, gas stations and
 * the region picker.
 */
public class PlacesJobsTest extends AppTestBase {

    /** The device's microphone: what it "hears" is written to the recorder's file on stop. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The exact bytes the voice test later expects to download from the upload URL.
         */
        static final byte[] SOUND = "#!AMR\n voice of the test".getBytes(StandardCharsets.US_ASCII);
        static final List<String> FILES = new ArrayList<>();

        @Implementation
        @Override
        protected void stop() {
            // The shadow's own stop runs first, then the recorded bytes are written to the output
            // path.
            super.stop();
            // Added before the write so that even a failed write leaves the path for cleanup.
            FILES.add(getOutputPath());
            try {
                Files.write(Paths.get(getOutputPath()), SOUND);
            } catch (java.io.IOException e) {
                // stop() declares no checked exceptions, so the IOException is wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void freshState() {
        // The same JVM runs every test, so state an earlier screen left in these statics would
        // leak into this one.
        ExitApplication.instance = null;
        Constant.isSecondHandSelected = false;
        Constant.isMaster = false;
        Constant.isBack = false;
        Constant.voiceUrl = "";
        Constant.voiceEdittext = "";
    }

    @After
    public void clearSettings() throws Exception {
        // Set by the location and gas-station tests. Cleared so a later test sees none of them.
        System.clearProperty("baidu.poi");
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lon");
        // The app records to a fixed path on the device's card; the test removes what it recorded.
        for (String file : Microphone.FILES) {
            // deleteIfExists also copes with a path whose write never happened.
            Files.deleteIfExists(Paths.get(file));
        }
        Microphone.FILES.clear();
    }

    /** Waits until the list shows what the backend answered (the first request of a run is slow). */
    private ListView filled(String listId) {
        ListView list = (ListView) app.view(listId);
        // At most 20 settle rounds, ending once the adapter exists and is non-empty. A list still
        // empty after that is returned as is.
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().isEmpty()); i++) {
            app.settle();
        }
        return list;
    }

    private void pick(String listId, int n) {
        filled(listId);
        app.item(listId, n);
    }

    private List<String> rows(String listId, int textId) {
        ListView list = filled(listId);
        List<String> out = new ArrayList<>();
        // Builds each row with getView(i, null, list), so rows outside a laid-out viewport are
        // read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(textId);
            // Rows without that text view are skipped, so the result can be shorter than the
            // adapter count.
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown yet.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void machineTypeFromCommonListAndThroughAllLevels() {
        // As the machine form opens it: id 0, not back.
        app.open(AgriculturalMachineryTypeActivityGroup.class, new Intent().putExtra("id", 0).putExtra("isBack", false));
        assertEquals(AgriculturalMachineryTypeNormalActivity.class, app.current().getClass());
        List<String> all = rows("fanweiListView", R.id.fanweiTextView);
        // The common list shows one row for each category record.
        assertEquals(Backend.records("category").size(), all.size());
        app.item("fanweiListView", all.indexOf("轮式拖拉机"));
        assertEquals("轮式拖拉机", Constant.cate_name);
        // A pick from the common list leaves the third-level id at 0, unlike the pick through all
        // levels below.
        assertArrayEquals(new int[] {41, 43, 0}, new int[] {Constant.category_id1, Constant.category_id2, Constant.category_id3});

        // All types: first level from the app's list, then the stand-in's children of each pick.
        app.click("radio_button1");
        assertEquals(java.util.Arrays.asList("拖拉机", "收获机械"), rows("fanweiListView", R.id.fanweiTextView));
        pick("fanweiListView", 0);
        assertEquals(java.util.Arrays.asList("轮式拖拉机", "履带拖拉机"), rows("fanweiListView", R.id.fanweiTextView));
        pick("fanweiListView", 0);
        // Two picks down, the group switches to the third-level activity.
        assertEquals(AgriculturalMachineryTypeAll_ThreeActivity.class, app.current().getClass());
        assertEquals(java.util.Arrays.asList("大型轮式拖拉机"), rows("fanweiListView", R.id.fanweiTextView));
        pick("fanweiListView", 0);
        assertEquals("大型轮式拖拉机", Constant.categoryName);
        assertArrayEquals(new int[] {41, 43, 46}, new int[] {Constant.category_id1, Constant.category_id2, Constant.category_id3});
        assertEquals(AgriculturalMachineryTypeActivityGroup.class, app.current().getClass());
        assertEquals("三级分类", ((TextView) app.view("typeText")).getText().toString());
    }

    @Test
    public void typePickerRules() {
        // A type without children: the last level says there is nothing below it.
        app.open(AgriculturalMachineryTypeActivityGroup.class, new Intent().putExtra("id", 0).putExtra("isBack", false));
        app.back();
        app.click("radio_button1");
        pick("fanweiListView", 0);
        // The second second-level entry has no children, so the picker shows the not-found dialog
        // instead of a third level.
        pick("fanweiListView", 1);
        assertEquals("未找到您需要的数据", dialogMessage());
        // "No type" on the first level clears an earlier pick.
        Constant.category_id1 = 41;
        app.open(AgriculturalMachineryTypeActivityGroup.class, new Intent().putExtra("id", 0).putExtra("isBack", false));
        app.click("noTypeLayout");
        assertEquals("请选择农机类型", Constant.categoryName);
        assertEquals(0, Constant.category_id1);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void machineIntroductionTypedAndSpoken() throws Exception {
        app.open(MachineIntroduceActivity.class, new Intent().putExtra("flag", "zr"));
        assertEquals("车况介绍", ((TextView) app.view("main_center_logo")).getText().toString());
        app.click("allBang");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // Too short a recording is dropped.
        app.click("voiceButton");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first click starts recording and the second stops it at once, too short to keep.
        dialog.findViewById(R.id.sureButton).performClick();
        dialog.findViewById(R.id.sureButton).performClick();
        app.settle();
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        app.click("allBang");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // Speak for more than two seconds, add a text, finish: the voice goes to the upload host.
        app.click("voiceButton");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("说出您的车况", ((TextView) dialog.findViewById(R.id.digText)).getText().toString());
        dialog.findViewById(R.id.sureButton).performClick();
        // Real time passes so the recorder measures more than two seconds.
        Thread.sleep(2600);
        app.settle();
        dialog.findViewById(R.id.sureButton).performClick();
        app.settle();
        // The length label ends with "″", which is stripped before parsing the seconds.
        String seconds = ((TextView) app.view("voiceText")).getText().toString().replace("″", "");
        assertTrue(Integer.parseInt(seconds) >= 2);
        app.type("introduceEditText", "八成新，刚保养");
        app.click("allBang");
        // Up to 20 settle rounds, ending once the upload has set voiceUrl.
        for (int i = 0; i < 20 && Constant.voiceUrl.isEmpty(); i++) {
            app.settle();
        }
        assertTrue(app.current() == null || !(app.current() instanceof MachineIntroduceActivity));
        assertEquals("八成新，刚保养", Constant.voiceEdittext);
        assertTrue(Constant.voiceTime >= 2);
        // The file fetched from the upload URL must equal what the shadow wrote on stop.
        try (InputStream in = new URL(Constant.voiceUrl).openStream()) {
            assertArrayEquals(Microphone.SOUND, in.readAllBytes());
        }
    }

    @Test
    public void nearDealersNearestFirst() {
        // Standing at the Zhongmou dealer: it comes first, at 0 km.
        System.setProperty("baidu.location.lat", "34.72");
        System.setProperty("baidu.location.lon", "113.97");
        app.open(NearDealerActivity.class, null);
        assertEquals(java.util.Arrays.asList("中牟农机经销处", "郑州农机城"), rows("singleLayoutListView", R.id.shopNameTextView));
        List<String> km = rows("singleLayoutListView", R.id.distanceTextView);
        assertEquals("0.0公里", km.get(0));
        // The second dealer must be over 20 km away, parsed after stripping "公里".
        assertTrue(Double.parseDouble(km.get(1).replace("公里", "")) > 20);
    }

    @Test
    public void gasStationsAroundHereThenAroundAChosenCounty() {
        // Entries are separated by ";" and fields by "|". The fields are name, address, latitude,
        // longitude and an optional last field.
        System.setProperty("baidu.poi", "远处加油站|郑州市农业路|34.7900|113.6700|;"
                + "花园路加油站|郑州市花园路1号|34.7500|113.6300|037160000001;"
                + "中牟加油站|中牟县城关镇|34.7210|113.9710|;"
                + "中牟农资店|中牟县城关镇|34.7220|113.9720|");
        app.open(GasStationListActivity.class, null);
        // Only two of the four entries are expected around here, numbered from 1 in list order.
        assertEquals(java.util.Arrays.asList("1. 花园路加油站", "2. 远处加油站"), rows("toutiaoListView", R.id.nameText1));

        // The title bar's more menu opens the map, with the same stations around the same point.
        app.click("otherImage");
        assertEquals("按地图查看", ((TextView) app.view("tv_other")).getText().toString());
        app.item("listView", 0);
        assertTrue(app.current() instanceof GasStationMapActivity);
        List<Marker> markers = ((MapView) app.view("bmapView")).getMap().getMarkers();
        assertEquals(2, markers.size());
        // The first marker is at the 花园路 station's latitude, matching the list's first entry.
        assertEquals(34.75, markers.get(0).getPosition().latitude, 1e-9);
        app.back();

        // Another place: province, city and county from the stand-in's regions.
        app.click("changeButton");
        app.click("shengfenLayout");
        pick("didianListView", 0);
        app.click("shiLayout");
        pick("didianListView", 0);
        app.click("xianLayout");
        pick("didianListView", 0);
        app.click("cunLayout");
        // The village level is refused for gas stations, since the search stops at the township.
        assertEquals("加油站只能查询到乡", dialogMessage());
        app.click("sureButton");
        assertEquals(GasStationListActivity.class, app.current().getClass());
        // Around the chosen county only 中牟加油站 is listed, though 中牟农资店 sits almost at the same
        // point.
        assertEquals(java.util.Arrays.asList("1. 中牟加油站"), rows("toutiaoListView", R.id.nameText1));
    }

    @Test
    public void regionPickerRules() {
        // A screen that needs a county (id 9) refuses a province alone.
        app.open(WeiXiuBangDiDianActivity.class, new Intent().putExtra("id", 9));
        app.click("shiLayout");
        // Without a province, the city level is refused with a toast.
        assertEquals("请先选省份", ShadowToast.getTextOfLatestToast());
        app.click("shengfenLayout");
        pick("didianListView", 0);
        app.click("sureButton");
        assertEquals("请选择区县或者更精确地区", dialogMessage());
        // Below the last level there is nothing to choose.
        app.click("shiLayout");
        pick("didianListView", 0);
        app.click("xianLayout");
        pick("didianListView", 0);
        app.click("zhenLayout");
        pick("didianListView", 0);
        app.click("cunLayout");
        // Past the village there is no further level, so the picker answers with a dialog.
        assertEquals("已经选择了最后一级", dialogMessage());
    }
}
