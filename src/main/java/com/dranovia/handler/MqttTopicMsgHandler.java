/*
 * Contract for handling one message, given its topic and its hex text.
 */
package com.dranovia.handler;

/**
 * MQTT主题消息处理接口，payload为空格分隔的十六进制字符串
 */
public interface MqttTopicMsgHandler {
    void handle(String topic, String payload);
}
