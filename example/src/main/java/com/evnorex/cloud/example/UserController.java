package com.evnorex.cloud.example;

import com.evnorex.cloud.biz.common.check.CommonParamtersChecker;
import com.evnorex.cloud.biz.common.check.FormChecker;
import com.evnorex.cloud.core.dal.common.page.PageForm;
import com.evnorex.cloud.core.dal.common.page.PageUtils;
import com.evnorex.cloud.core.dal.common.query.SearchConditionBuilder;
import com.evnorex.cloud.web.common.BaseController;
import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.cloud.web.common.mvc.JsonCommonResultUtil;
import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreResult;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户接口
 */
@Controller
@RequestMapping("/user")
public class UserController extends BaseController {

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private UserMapper userMapper;

    /**
     * 校验表单并保存用户
     */
    @RequestMapping("/save")
    @ResponseBody
    public BaseResultVO save(UserForm form) {
        FormChecker.check(form);
        User user = new User();
        BeanUtils.copyProperties(form, user);
        return JsonCommonResultUtil.getResult(success(userRepository.save(user)));
    }

    /**
     * JPA 动态条件分页查询
     */
    @RequestMapping("/search")
    @ResponseBody
    public BaseResultVO search(UserQuery query, PageForm pageForm) {
        return JsonCommonResultUtil.getResult(success(PageUtils.toPagination(userRepository.findAll(
                SearchConditionBuilder.newInstance(User.class).builder(query).createQuery(),
                PageUtils.buildPageRequest(pageForm)))));
    }

    /**
     * MyBatis 分页查询
     */
    @RequestMapping("/page")
    @ResponseBody
    public BaseResultVO page(String offset, String limit, String order) {
        CommonParamtersChecker.checkOffsetLimit(offset, limit);
        return JsonCommonResultUtil.getResult(success(userMapper.selectByPage(
                PageUtils.buildPageRequest(Integer.parseInt(offset), Integer.parseInt(limit), order))));
    }

    private static BizCoreResult<Object> success(Object resultObject) {
        BizCoreResult<Object> result = new BizCoreResult<Object>();
        result.setSuccess(true);
        result.setResultMessage(CommonResultCode.SUCCESS.getDescription());
        result.setResultObject(resultObject);
        return result;
    }
}
