/*
 * Extends Spring's VelocityConfigurer so that, after the engine is post-processed, a new
 * EventCartridge is built from a list of Velocity event handler class names. Each name is loaded
 * with this class's class loader, created through its no-argument constructor and added to the
 * cartridge. Any failure stops initialisation with a BeanInitializationException. The cartridge is
 * only reachable through getEventCartridge, which returns null until the engine has been set up.
 */
package com.evnorex.cloud.web.common.mvc.velocity.views;

import java.util.ArrayList;
import java.util.List;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.EventHandler;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.util.ClassUtils;
import org.springframework.web.servlet.view.velocity.VelocityConfigurer;

/**
 * 自定义velocity config，允许配置eventcartridge
 */
public class CustomVelocityConfigurer extends VelocityConfigurer {

    /**
     * Defaults to an empty list, which gives an empty cartridge; names must be set before the
     * engine is post-processed.
     */
    private List<String> eventCartridgeClasses = new ArrayList<String>();

    private EventCartridge eventCartridge;

    @Override
    protected void postProcessVelocityEngine(VelocityEngine velocityEngine) {
        super.postProcessVelocityEngine(velocityEngine);
        // Runs after the superclass hook, and each run rebuilds the cartridge from the current
        // list.
        initEventCartridge();
    }

    protected void initEventCartridge() {
        // Replaces any earlier cartridge, so handlers from a previous run are not kept.
        eventCartridge = new EventCartridge();
        for (String eventCartridgeClass : eventCartridgeClasses) {
            try {
                EventHandler eventHandler = (EventHandler) ClassUtils.forName(eventCartridgeClass, getClass().getClassLoader())
                        .newInstance();
                getEventCartridge().addEventHandler(eventHandler);
            } catch (Exception e) {
                throw new BeanInitializationException("Could not instantiate " + eventCartridgeClass, e);
            }
        }
    }

    public void setEventCartridgeClasses(List<String> eventCartridgeClasses) {
        this.eventCartridgeClasses = eventCartridgeClasses;
    }

    public List<String> getEventCartridgeClasses() {
        return eventCartridgeClasses;
    }

    public EventCartridge getEventCartridge() {
        return eventCartridge;
    }

}
