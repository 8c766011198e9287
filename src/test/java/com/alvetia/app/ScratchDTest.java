package com.alvetia.app;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScratchDTest extends DispatchJobsTest {
    @Test
    public void probe() throws Exception {
        String[] o = orderToSign();
        loginAs(o[0]);
        System.out.println("JSON " + api(key(), "dugrower/sign_detail.do", "operation_id", o[2]));
        System.out.println("BEAN " + com.alibaba.fastjson.JSON.toJSONString(com.tt.tools.FastJsonTools.getBean(api(key(), "dugrower/sign_detail.do", "operation_id", o[2]).toJSONString(), com.alvetia.ah.bean.DdDriverDetailsBean.class)));
        orders(2, 1);
        app.item("listView", 1);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println(app.screen());
    }
}
