package com.evnorex.cloud.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evnorex.cloud.core.common.biz.LoggerUtil;
import com.evnorex.cloud.core.common.test.BaseJUnit4SpringContextTests;
import com.evnorex.cloud.core.dal.common.page.PageForm;
import com.evnorex.cloud.core.dal.common.page.PageUtils;
import com.evnorex.cloud.core.dal.common.page.Pagination;
import com.evnorex.cloud.core.dal.common.query.OperatorEnum;
import com.evnorex.cloud.core.dal.common.query.SearchConditionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * 按应用的真实装配，经仓库拦截器访问数据
 */
public class UserDataTest extends BaseJUnit4SpringContextTests {

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private UserMapper userMapper;

    @Override
    public void doPrepare() {
        save("alice", "1990-05-01", null);
        save("alina", "2001-12-31", null);
        save("bob", "1985-03-02", null);
    }

    @Override
    public void doClean() {
        userRepository.deleteAll();
    }

    private User save(String name, String birthday, String isActive) {
        User user = new User();
        user.setName(name);
        user.setBirthday(birthday);
        user.setIsActive(isActive);
        return userRepository.save(user);
    }

    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<String>();
        for (User user : users) {
            names.add(user.getName());
        }
        return names;
    }

    @Test
    public void saveFillsEmptyFieldsAndWritesOneDigestLine() {
        ListAppender<ILoggingEvent> digest = new ListAppender<ILoggingEvent>();
        digest.start();
        Logger digestLogger = (Logger) LoggerUtil.COMMON_DAL_DIGEST_LOGGER;
        digestLogger.addAppender(digest);
        try {
            User user = save("carol", "1999-09-09", "N");
            assertEquals("", user.getCreateUserId());
            assertNotNull(user.getGmtCreate());
            assertNotNull(user.getGmtModified());
            assertEquals("N", user.getIsActive());
        } finally {
            digestLogger.detachAppender(digest);
        }
        assertEquals(1, digest.list.size());
        String line = digest.list.get(0).getFormattedMessage();
        assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d-example-UserRepository\\.save-Y-\\d+-User-null"));
        assertEquals("Y", userRepository.findAll(SearchConditionBuilder.newInstance(User.class)
                .builder("name", OperatorEnum.EQ, "alice").createQuery()).get(0).getIsActive());
    }

    @Test
    public void searchGivesMatchingRowsInAskedOrder() {
        UserQuery query = new UserQuery();
        query.setName("ali");
        PageForm pageForm = new PageForm("1", "10", new String[] {"birthday"}, new String[] {"desc"});
        assertEquals(Arrays.asList("alina", "alice"), names(userRepository.findAll(
                SearchConditionBuilder.newInstance(User.class).builder(query).createQuery(), PageUtils.buildPageRequest(pageForm)).getContent()));

        query.setBirthdayFrom("1980-01-01");
        query.setBirthdayTo("2000-01-01");
        Pagination<User> page = PageUtils.toPagination(userRepository.findAll(
                SearchConditionBuilder.newInstance(User.class).builder(query).createQuery(), PageUtils.buildPageRequest(pageForm)));
        assertEquals(1, page.getTotalCount());
        assertEquals("alice", page.getList().get(0).getName());
    }

    @Test
    public void mapperPagesAndFallsBackToLastPage() {
        Pagination<User> page = userMapper.selectByPage(PageUtils.buildPageRequest(1, 2, "name:1"));
        assertEquals(3, page.getTotalCount());
        assertEquals(2, page.getTotalPage());
        assertEquals(Arrays.asList("bob", "alina"), names(page.getList()));

        page = userMapper.selectByPage(PageUtils.buildPageRequest(9, 2, "name:1"));
        assertEquals(2, page.getPageNo());
        assertEquals(Arrays.asList("alice"), names(page.getList()));

        userRepository.deleteAll();
        page = userMapper.selectByPage(PageUtils.buildPageRequest(1, 2, null));
        assertEquals(0, page.getTotalCount());
        assertTrue(page.getList().isEmpty());
    }
}
