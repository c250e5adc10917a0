/*
 * JPA entity for the t_user table. UserController builds one by copying a validated UserForm onto
 * it and saving it through the repository. UserQuery conditions and the UserMapper page statements
 * read it back. Dates the user supplies are kept as strings, while the record timestamps are
 * java.util.Date values.
 */
package com.evnorex.cloud.example;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户
 */
@Entity
@Table(name = "t_user")
public class User {

    /**
     * The key stays null on a new instance until persistence generates it, so a User copied from a
     * form is always inserted as a new row.
     */
    @Id
    @GeneratedValue
    private Long id;

    /**
     * Matched exactly by UserController.outcome and with LIKE by UserQuery.name.
     */
    private String name;

    private String ip;

    /** 生日，yyyy-MM-dd */
    private String birthday;

    /** 账号有效期 */
    private String validFrom;

    /**
     * Together with validFrom this is the end of the validity period. Both are plain strings here,
     * so any date check must happen on UserForm before the copy.
     */
    private String validTo;

    /** 以下四个字段保存时自动填充 */
    private String createUserId;

    private Date gmtCreate;

    private Date gmtModified;

    private String isActive;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
