package com.dranovia.service;

public interface MqttClientService {
    void mqttSend(String username,Integer companyId,String fieldName,String fieldId,String funcDetailName);

    /**
     * Batch form of mqttSendWaterLevel, called by WaterLevelScheduled.
     */
    void mqttSendWaterLevels();

    void mqttSendWaterLevel(String deviceNo);

    void mqttSendFlowmeter(String deviceNo, Integer type);
}
