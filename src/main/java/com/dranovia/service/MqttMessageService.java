package com.dranovia.service;

import com.dranovia.base.vo.MqttChannelName;

import org.springframework.integration.annotation.MessagingGateway;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.stereotype.Component;

/**
 * MQTT消息发送
 */
@Component
//指定了该接口上的所有方法都将消息发送到 MQTT 主题。
// @MessagingGateway 注解用于标识这个接口是一个消息网关，并且 defaultRequestChannel 指定了默认的消息通道 mqttOutboundChannel。
@MessagingGateway(defaultRequestChannel = MqttChannelName.CHANNEL_NAME_OUT)
public interface MqttMessageService {

    /**
     * 发送消息到mqtt主题，使用配置文件默认主题；若接口有方法没有通过注解指定主题，则默认都会发往该主题
     * @param payload 消息体
     */
    void sendToMqtt(String payload);

    /**
     * 发送消息到指定主题
     * 发送字符串消息
     * @param topic 主题
     * @param payload 消息内容
     */
    void sendToMqtt(@Header("mqtt_topic") String topic, String payload);

    /**
     * 发送消息到指定主题，可覆盖配置文件默认主题
     * 发送字节流消息
     * @param topic 主题
     * @param payload 消息内容
     */
    void sendToMqtt(@Header("mqtt_topic") String topic, byte[] payload);

    /**
     * 发送消息到指定主题，并指定Qos，可覆盖配置文件默认主题和Qos
     * qos:
     *      0：最多交付一次，没有确认回复，消息可能丢失。
     *      1：至少交付一次，有确认回复，消息肯定会被送达，但是有可能重复。
     *      2：只交付一次，消息肯定会被送达，并且只会被送达一次，不能重复。
     * @param topic 主题
     * @param qos Qos参数，范围只能为0、1、2
     * @param payload 消息内容
     */
    void sendToMqtt(@Header("mqtt_topic") String topic, @Header("mqtt_qos") int qos, String payload);
}
