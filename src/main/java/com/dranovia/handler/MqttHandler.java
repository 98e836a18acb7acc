/*
 * Method annotation that names one MQTT topic; runtime retention lets code find it by reflection.
 */
package com.dranovia.handler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记MQTT消息处理方法及其订阅的主题
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MqttHandler {
    String topic();
}
