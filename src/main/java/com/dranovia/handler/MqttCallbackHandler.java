/*
 * Sends each message on the configured MQTT topic to a device-specific handler, chosen by the
 * shape of the payload. The payload is split on single spaces into hex tokens. For a 12-token
 * frame starting with 42, the device type is looked up from token 5 and the fixed company id. Any
 * 11-token frame that does not start with 42 is treated as a flowmeter reading. Type 9 goes to the
 * water-level handler, 7 or 8 to the valve handler, 3 to the flowmeter handler and 5 to the pump
 * handler. Any other type, or a frame of neither shape, is dropped.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MqttCallbackHandler implements MqttTopicMsgHandler {

    private static final Logger log = LoggerFactory.getLogger(MqttCallbackHandler.class);

    @Value("${spring.mqtt.topic}")
    private String topicName;

    private static final String thCompanyId = "6597";

    private final MilldamMapper milldamMapper;

    private final WaterLevelMqttCallbackHandler waterLevelMqttCallbackHandler;

    private final WaterValveMqttCallbackHandler waterValveMqttCallbackHandler;

    private final FlowmeterMqttCallbackHandler flowmeterMqttCallbackHandler;

    private final PumpMqttCallbackHandler pumpMqttCallbackHandler;

    @Override
    @MqttHandler(topic = "topic_milldam")
    public void handle(String topic, String payload) {

        // Only the topic named by spring.mqtt.topic is processed; a message on any other topic
        // does nothing.
        if (topicName.equals(topic)) {
            String[] strings = payload.split(" ");

            String idFour = "";
            String codeType = "";

            //42 开头且长度等于12，7：阀门 8：阀门-平驱 9：水位仪
            if ("42".equals(strings[0]) && 12 == strings.length) {
                idFour = strings[5];

                //根据idFour和thCompanyId筛选设备类型字段（codeType）
                codeType = milldamMapper.selectTypeByIdFour(idFour, thCompanyId);

            }
            //根据长度判断是否是流量计报文
            if (11 == strings.length && !"42".equals(strings[0])) {
                // Type 3 is set without a database lookup, so the flowmeter handler resolves the
                // device itself from token 0.
                codeType = "3";//3：流量计

            }

            //水位仪
            if ("9".equals(codeType)) {
                waterLevelMqttCallbackHandler.handleWaterLevel(payload, strings);
            }

            //阀门
            if ("7".equals(codeType) || "8".equals(codeType)) {
                waterValveMqttCallbackHandler.handleCtl(strings);
            }

            //流量计
            if ("3".equals(codeType)) {
                flowmeterMqttCallbackHandler.handleFlowmeter(strings);
            }

            //水泵
            if ("5".equals(codeType)) {
                pumpMqttCallbackHandler.handlePump(strings);
            }
        }
    }

    public MqttCallbackHandler(final MilldamMapper milldamMapper,
            final WaterLevelMqttCallbackHandler waterLevelMqttCallbackHandler,
            final WaterValveMqttCallbackHandler waterValveMqttCallbackHandler,
            final FlowmeterMqttCallbackHandler flowmeterMqttCallbackHandler,
            final PumpMqttCallbackHandler pumpMqttCallbackHandler) {
        this.milldamMapper = milldamMapper;
        this.waterLevelMqttCallbackHandler = waterLevelMqttCallbackHandler;
        this.waterValveMqttCallbackHandler = waterValveMqttCallbackHandler;
        this.flowmeterMqttCallbackHandler = flowmeterMqttCallbackHandler;
        this.pumpMqttCallbackHandler = pumpMqttCallbackHandler;
    }
}
