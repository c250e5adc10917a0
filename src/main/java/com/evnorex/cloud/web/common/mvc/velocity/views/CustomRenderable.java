package com.evnorex.cloud.web.common.mvc.velocity.views;

/**
 * 此接口需要在项目中实现， 并且在spring中被注册成bean，
 * {@link CustomVelocityToolboxView}将自动加载这些bean到<br>
 * velocity context中，以完成自定义的render方法.<br>
 */
public interface CustomRenderable {
	/**
	 * @return 渲染后的内容
	 */
	String render();
}
