/*
 * Declares MQTT command sends: a general command carrying user and company, water-level queries
 * singly or in batch, and flowmeter commands.
 */
package com.dranovia.service;

public interface MqttClientService {
    void mqttSend(String code,Integer functionType,String userId,String userName,String companyId);

    /**
     * Batch form of mqttSendWaterLevel, called by WaterLevelScheduled.
     */
    void mqttSendWaterLevels();

    void mqttSendWaterLevel(String idFour);

    void mqttSendFlowmeter(String deviceNo, Integer type);
}
