/*
 * HTTP endpoints under /user that save, search, page, list and look up users, plus a file upload
 * that reports file attributes. Responses are built by wrapping each result in a successful
 * BizCoreResult through the private success helper and passing it to
 * JsonCommonResultUtil.getResult. The exception is outcome, which builds its own BaseResultVO. JPA
 * queries go through UserRepository with conditions from SearchConditionBuilder, while the /page
 * endpoint goes through the MyBatis UserMapper.
 */
package com.evnorex.cloud.example;

import com.evnorex.cloud.biz.common.check.CommonParamtersChecker;
import com.evnorex.cloud.biz.common.check.FormChecker;
import com.evnorex.cloud.core.common.FileDescription;
import com.evnorex.cloud.core.common.util.FileUtil;
import com.evnorex.cloud.core.common.util.MultipartFileUtil;
import com.evnorex.cloud.core.dal.common.page.PageForm;
import com.evnorex.cloud.core.dal.common.page.PageUtils;
import com.evnorex.cloud.core.dal.common.query.OperatorEnum;
import com.evnorex.cloud.core.dal.common.query.SearchConditionBuilder;
import com.evnorex.cloud.web.common.BaseController;
import com.evnorex.cloud.web.common.BaseResultVO;
import com.evnorex.cloud.web.common.mvc.JsonCommonResultUtil;
import com.evnorex.common.CommonResultCode;
import com.evnorex.common.biz.BizCoreResult;

import java.io.File;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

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
        // Validation comes before the copy, so the entity is built only after the rules annotated
        // on UserForm have been checked.
        FormChecker.check(form);
        User user = new User();
        // Copies the same-named properties (name, ip, birthday, validFrom, validTo). createUserId,
        // the timestamps and isActive are not touched here.
        BeanUtils.copyProperties(form, user);
        return JsonCommonResultUtil.getResult(success(userRepository.save(user)));
    }

    /**
     * JPA 动态条件分页查询
     */
    @RequestMapping("/search")
    @ResponseBody
    public BaseResultVO search(UserQuery query, PageForm pageForm) {
        // The builder turns each annotated UserQuery field into a condition. Here PageUtils
        // supplies both the page request and the conversion of the result into a Pagination.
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
        // This check must come first because Integer.parseInt below throws NumberFormatException
        // on text that is not a number.
        CommonParamtersChecker.checkOffsetLimit(offset, limit);
        // The page request is built from the raw offset, limit and order strings. UserMapper's
        // annotation then routes the call to its count and detail statements.
        return JsonCommonResultUtil.getResult(success(userMapper.selectByPage(
                PageUtils.buildPageRequest(Integer.parseInt(offset), Integer.parseInt(limit), order))));
    }

    /**
     * 用户列表页面，视图为 screen/user/list.vm
     */
    @RequestMapping("/list")
    public void list(Model model) {
        // Loads every user with no condition and no paging.
        model.addAttribute("users", userRepository.findAll());
    }

    /**
     * 结果页面：返回值由 CustomJsonReturnValueHandler 记录，视图为 screen/user/outcome.vm
     */
    @RequestMapping("/outcome")
    public BaseResultVO outcome(String name) {
        CommonParamtersChecker.checkNotBlank(name);
        // A count greater than zero is enough. For example, two users with the same name still
        // give found = true.
        boolean found = userRepository.count(SearchConditionBuilder.newInstance(User.class)
                .builder("name", OperatorEnum.EQ, name).createQuery()) > 0;
        // For a name with no match, the status is "fail" and the message names the missing user.
        return new BaseResultVO(found, found ? "找到用户" + name : "没有名为" + name + "的用户");
    }

    /**
     * 上传文件，返回其描述信息
     */
    @RequestMapping("/upload")
    @ResponseBody
    public BaseResultVO upload(@RequestParam("file") MultipartFile file) {
        // The upload is copied to a temporary file so FileUtil can describe a real File.
        File copy = MultipartFileUtil.copyToTmpFile(file);
        try {
            FileDescription description = FileUtil.getDescription(copy);
            return JsonCommonResultUtil.getResult(success(description));
        } finally {
            // Runs whether getDescription returns or throws, so the temporary copy is removed on
            // both paths.
            copy.delete();
        }
    }

    /**
     * Always marks success and uses the SUCCESS description as the message. Failures therefore
     * never pass through this helper.
     */
    private static BizCoreResult<Object> success(Object resultObject) {
        BizCoreResult<Object> result = new BizCoreResult<Object>();
        result.setSuccess(true);
        result.setResultMessage(CommonResultCode.SUCCESS.getDescription());
        result.setResultObject(resultObject);
        return result;
    }
}
