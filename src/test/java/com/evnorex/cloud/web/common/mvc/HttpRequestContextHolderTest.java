package com.evnorex.cloud.web.common.mvc;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HttpRequestContextHolderTest {

    @After
    public void clear() {
        HttpRequestContextHolder.clear();
    }

    @Test
    public void singleSegmentPathIsModulePathOfHome() {
        HttpRequestContextHolder.initContext(new MockHttpServletRequest("GET", "/app.htm"), null);
        assertEquals("home", HttpRequestContextHolder.getModuleName());
        assertEquals("app", HttpRequestContextHolder.getModulePath());
    }
}
