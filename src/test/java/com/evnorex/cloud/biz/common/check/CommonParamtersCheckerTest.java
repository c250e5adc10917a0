package com.evnorex.cloud.biz.common.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreException;

import java.util.Collections;

import org.junit.Test;

public class CommonParamtersCheckerTest {

    private static void assertFails(Runnable check, String message) {
        try {
            check.run();
            fail("应校验失败: " + message);
        } catch (BizCoreException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void eachCheckFailsWithItsMessage() {
        String paramNull = CommonResultCode.PARAM_NULL.getDescription();
        String pageError = CommonResultCode.PAGE_OFFSET_LIMIT_PARAM_ERROR.getDescription();

        assertFails(() -> CommonParamtersChecker.checkNotBlank(" ", "名称为空"), "名称为空");
        assertFails(() -> CommonParamtersChecker.checkNotBlank(null), paramNull);
        assertFails(() -> CommonParamtersChecker.checkNotNull(null, "对象为空"), "对象为空");
        assertFails(() -> CommonParamtersChecker.checkNotNull(null), paramNull);
        assertFails(() -> CommonParamtersChecker.checkNotEmpty(Collections.emptyList()), paramNull);
        assertFails(() -> CommonParamtersChecker.checkOffsetLimit("", "10"), paramNull);
        assertFails(() -> CommonParamtersChecker.checkOffsetLimit("1", "abc"), pageError);
        assertFails(() -> CommonParamtersChecker.checkOffsetLimit("-1", "10"), pageError);
        assertFails(() -> CommonParamtersChecker.checkOffsetLimit("0", "10"), pageError);
        assertFails(() -> CommonParamtersChecker.checkOffsetLimit(1, 0), pageError);

        CommonParamtersChecker.checkOffsetLimit("1", "10");
        CommonParamtersChecker.checkNotEmpty(Collections.singletonList("a"));
    }
}
