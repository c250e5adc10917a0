package com.evnorex.cloud.example;

import static org.hamcrest.CoreMatchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evnorex.cloud.core.common.test.BaseJUnit4SpringContextTests;

import org.junit.Test;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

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
    public void unboundFieldAnswers400NamingIt() throws Exception {
        mockMvc.perform(get("/user/search.json").param("pageNo", "abc"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string(containsString("\"error\":\"pageNo字段格式错误\"")));
    }
}
