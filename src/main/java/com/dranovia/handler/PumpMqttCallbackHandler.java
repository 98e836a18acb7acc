/*
 * Checks a pump reply, already split into hex tokens, with the valve handler's shared isReply
 * test. It then saves the reply's status byte to that device's milldam record under a fixed
 * company id. Frames that fail the test are only logged.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 水泵回复报文处理：42 46 00 00 00 idFour 00 00 00 00 状态 校验和（1运行，0停止）
 */
@Service
public class PumpMqttCallbackHandler {
    private static final Logger log = LoggerFactory.getLogger(PumpMqttCallbackHandler.class);

    private static final String thCompanyId = "6597";

    private final MilldamMapper milldamMapper;

    public PumpMqttCallbackHandler(final MilldamMapper milldamMapper) {
        this.milldamMapper = milldamMapper;
    }

    public void handlePump(String[] strings) {
        if (!WaterValveMqttCallbackHandler.isReply(strings)) {
            log.info("------------------------ 水泵报文非设备回复或校验失败，payload={}", String.join(" ", strings));
            return;
        }
        // Token 5 is the device id, and token 10 is the status parsed base-16, so "01" gives 1.
        milldamMapper.updateById(strings[5], Integer.parseInt(strings[10], 16), thCompanyId);
    }
}
