package com.evnorex.cloud.example;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evnorex.cloud.core.common.test.BaseJUnit4SpringContextTests;
import com.evnorex.cloud.web.common.mvc.HttpRequestContextHolder;

import java.net.InetAddress;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.view.AbstractUrlBasedView;

/**
 * 根上下文加上 servlet 的装配，经 MockMvc 发请求
 */
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/example-servlet.xml")
public class UserControllerTest extends BaseJUnit4SpringContextTests {

    private MockMvc mockMvc;

    @Override
    public void doPrepare() {
        mockMvc = MockMvcBuilders.webAppContextSetup((WebApplicationContext) applicationContext).build();
    }

    @Test
    public void saveAnswersSavedItem() throws Exception {
        mockMvc.perform(post("/user/save.json").param("name", "dave").param("ip", "10.1.2.3").param("birthday", "1990-01-02"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("\"status\":\"success\"")))
                .andExpect(content().string(containsString("\"name\":\"dave\"")))
                .andExpect(content().string(containsString("\"isActive\":\"Y\"")));
    }

    @Test
    public void failedCheckAnswers500WithItsMessage() throws Exception {
        mockMvc.perform(post("/user/save.json").param("name", "eve").param("validFrom", "2024-06-01").param("validTo", "2024-01-01"))
                .andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("\"error\":\"开始日期不能大于结束日期\"")));
    }

    @Test
    public void internalFailureAnswers500WithoutItsDetails() throws Exception {
        mockMvc.perform(get("/user/page.json").param("offset", "1").param("limit", "2").param("order", "nosuchcol:1"))
                .andExpect(status().isInternalServerError())
                .andExpect(content().string(containsString("\"error\":\"未知异常\"")));
    }

    @Test
    public void unboundFieldAnswers400NamingIt() throws Exception {
        mockMvc.perform(get("/user/search.json").param("pageNo", "abc"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string(containsString("\"error\":\"pageNo字段格式错误\"")));
    }

    @Test
    public void listPageRendersInLayoutWithTileAndTool() throws Exception {
        mockMvc.perform(post("/user/save.json").param("name", "frank"));
        mockMvc.perform(get("/user/list.htm"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("<div id=\"layout-header\">")))
                .andExpect(content().string(containsString("<li>frank")))
                .andExpect(content().string(containsString("<div class=\"tile\">共")))
                .andExpect(content().string(containsString("个用户，主机：" + InetAddress.getLocalHost().getHostName() + "</div>")));
    }

    @Test
    public void sameViewNameResolvesToTemplateOfEachRequest() throws Exception {
        ViewResolver viewResolver = applicationContext.getBean("viewResolver", ViewResolver.class);
        try {
            for (String page : new String[] {"list", "outcome"}) {
                HttpRequestContextHolder.initContext(new MockHttpServletRequest("GET", "/user/" + page + ".htm"), null);
                assertEquals("screen/user/" + page + ".vm",
                        ((AbstractUrlBasedView) viewResolver.resolveViewName("shared", Locale.CHINA)).getUrl());
            }
        } finally {
            HttpRequestContextHolder.clear();
        }
    }

    @Test
    public void outcomePageShowsRecordedStatusAndMessage() throws Exception {
        mockMvc.perform(get("/user/outcome.htm").param("name", "nobody"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("<div id=\"layout-header\">")))
                .andExpect(content().string(containsString("状态：fail")))
                .andExpect(content().string(containsString("信息：没有名为nobody的用户")));
    }

    @Test
    public void uploadAnswersMd5OfBytesSent() throws Exception {
        byte[] bytes = "上传的内容".getBytes("UTF-8");
        mockMvc.perform(fileUpload("/user/upload.json").file(new MockMultipartFile("file", "a.txt", "text/plain", bytes)))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("\"md5\":\"" + DigestUtils.md5Hex(bytes) + "\"")))
                .andExpect(content().string(containsString("\"size\":" + bytes.length)));
    }
}
