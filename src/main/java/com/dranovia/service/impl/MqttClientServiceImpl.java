/*
 * Builds binary command frames and publishes them to one configured MQTT topic through
 * MqttMessageService. Valve commands look up the device's idFour by its code. Water-level polls
 * loop over every water-level device id with function code 0. Flowmeter commands send stored hex
 * text fetched by code and type. The frames built here start with 42 52 and end with a one-byte
 * additive checksum, matching the checksum format of the 42 46 replies that isReply checks.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;
import com.dranovia.mapper.FlowmeterPumpCommandMapper;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.mapper.WaterLevelMapper;
import com.dranovia.service.MqttClientService;
import com.dranovia.service.MqttMessageService;
import com.dranovia.util.HexStringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 向设备下发MQTT指令（设备状态由设备回复报文更新）
 */
@Service
public class MqttClientServiceImpl implements MqttClientService {
    private static final Logger log = LoggerFactory.getLogger(MqttClientServiceImpl.class);

    /**
     * 读取水位的功能码
     */
    private static final int FN_READ_WATER_LEVEL = 0;

    /**
     * The single outbound topic, read from spring.mqtt.topic; every command goes to it, whatever
     * the device.
     */
    @Value("${spring.mqtt.topic}")
    private String topic;

    private final MqttMessageService mqttMessageService;
    private final MilldamMapper milldamMapper;
    private final WaterLevelMapper waterLevelMapper;
    private final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper;

    public MqttClientServiceImpl(final MqttMessageService mqttMessageService, final MilldamMapper milldamMapper,
            final WaterLevelMapper waterLevelMapper, final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper) {
        this.mqttMessageService = mqttMessageService;
        this.milldamMapper = milldamMapper;
        this.waterLevelMapper = waterLevelMapper;
        this.flowmeterPumpCommandMapper = flowmeterPumpCommandMapper;
    }

    /**
     * 阀门控制：2开，3关(阀门)，1关(平驱阀门)
     */
    @Override
    public void mqttSend(String code, Integer functionType, String userId, String userName, String companyId) {
        // Only the device's idFour is needed from this row. A missing device makes Assert.notNull
        // throw IllegalArgumentException, so nothing is sent.
        MilldamDto milldamDto = milldamMapper.selectById(code);
        Assert.notNull(milldamDto, "用设备编码未能查到设备信息");
        log.info("------------------------ 下发阀门指令 code={}, functionType={}, userId={}, userName={}, companyId={}", code, functionType, userId, userName, companyId);
        // functionType becomes the function-code byte as it is, so it must fit in 0..255.
        send(command(milldamDto.getIdFour(), functionType));
    }

    @Override
    public void mqttSendWaterLevels() {
        // Devices are sent one at a time, with failures caught per device, so one bad id is logged
        // and the rest still get polled.
        for (String idFour : waterLevelMapper.getWaterLevelDevIds()) {
            try {
                mqttSendWaterLevel(idFour);
            } catch (Exception e) {
                log.error("========================== 水位查询指令发送失败，idFour=" + idFour, e);
            }
        }
    }

    /**
     * @param idFour 水位仪MQTT设备标识
     */
    @Override
    public void mqttSendWaterLevel(String idFour) {
        send(command(idFour, FN_READ_WATER_LEVEL));
    }

    /**
     * @param code 流量计设备编号
     * @param type 指令类型
     */
    @Override
    public void mqttSendFlowmeter(String code, Integer type) {
        // No frame is built here; the stored command text is sent byte for byte.
        FlowmeterPumpCommandEntity entity = flowmeterPumpCommandMapper.selectByCtlCode(code, type);
        if (entity == null) {
            log.error("========================== 未查到流量计指令，code={}, type={}", code, type);
            return;
        }
        // Stored text must have an even number of hex digits, or hexStringToBytes throws.
        send(HexStringUtil.hexStringToBytes(entity.getCommand()));
    }

    /**
     * 服务端指令帧：42 52 00 00 00 idFour 00 00 00 00 功能码 校验和（字节0..10之和的低字节）
     */
    static byte[] command(String idFour, int functionType) {
        // idFour must be a single hex byte so the frame stays 12 bytes. For example, idFour "1a"
        // with function 2 gives head "42 52 00 00 00 1A 00 00 00 00 02 ".
        String head = String.format("42 52 00 00 00 %s 00 00 00 00 %02X ", idFour.toUpperCase(), functionType);
        // The sum covers only the head, that is bytes 0..10. In the example, 0x42+0x52+0x1A+0x02 =
        // 0xB0, so the frame ends with "B0". The trailing space in head is stripped during
        // parsing.
        return HexStringUtil.hexStringToBytes(head + HexStringUtil.hexSumString(head));
    }

    private void send(byte[] payload) {
        // Logs the exact bytes that are published, as spaced upper-case hex.
        log.info("------------------------ MQTT下发，payload={}", HexStringUtil.bytes2HexString(payload));
        mqttMessageService.sendToMqtt(topic, payload);
    }
}
