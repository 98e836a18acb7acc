/*
 * Names the inbound and outbound MQTT message channels as shared string constants.
 */
package com.dranovia.base.vo;

public class MqttChannelName {

    public static final String CHANNEL_NAME_IN  = "mqttInboundChannel";//接收通道名称

    public static final String CHANNEL_NAME_OUT = "mqttOutboundChannel";//发送通道名称

}
