package com.evnorex.cloud.web.common.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evnorex.cloud.core.dal.common.page.Pagination;
import com.evnorex.cloud.web.common.BaseItemVO;
import com.evnorex.cloud.web.common.BaseListVO;
import com.evnorex.cloud.web.common.BasePageVO;
import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.common.biz.BizCoreResult;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonCommonResultUtilTest {

    private static BaseResultVO resultOf(boolean success, Object object) {
        BizCoreResult<Object> result = new BizCoreResult<Object>();
        result.setSuccess(success);
        result.setResultMessage("消息");
        result.setResultObject(object);
        return JsonCommonResultUtil.getResult(result);
    }

    @Test
    public void choosesResultByObject() {
        BaseResultVO plain = resultOf(false, null);
        assertEquals(BaseResultVO.class, plain.getClass());
        assertEquals("fail", plain.getStatus());
        assertEquals("消息", plain.getMessage());

        List<String> list = Arrays.asList("a", "b");
        assertSame(list, ((BaseListVO) resultOf(true, list)).getList());
        assertEquals("success", JsonCommonResultUtil.getResult(list).getStatus());

        BaseItemVO item = (BaseItemVO) resultOf(true, "item");
        assertEquals("item", item.getItem());

        BasePageVO page = (BasePageVO) resultOf(true, new Pagination<String>(2, 2, 5, list));
        assertSame(list, page.getList());
        assertEquals(3, page.getMeta().get("pages"));
        assertEquals(5, page.getMeta().get("total"));
        assertEquals(2, page.getMeta().get("count"));
        assertEquals(2, page.getMeta().get("offset"));
        assertEquals(2, page.getMeta().get("limit"));
    }
}
