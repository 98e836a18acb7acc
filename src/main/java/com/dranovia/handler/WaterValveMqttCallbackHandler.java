/*
 * Saves the status byte of a valve reply, split into hex tokens, to the milldam record of the
 * device named at token 5. Frames that fail isReply are logged and dropped. isReply is
 * package-visible, and the pump handler uses it for its own replies.
 */
package com.dranovia.handler;

import com.dranovia.mapper.MilldamMapper;
import com.dranovia.util.HexStringUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 阀门回复报文处理：42 46 00 00 00 idFour 00 00 00 00 状态 校验和（1开，0关(平驱)，2关）
 */
@Service
public class WaterValveMqttCallbackHandler {
    private static final Logger log = LoggerFactory.getLogger(WaterValveMqttCallbackHandler.class);

    private static final String thCompanyId = "6597";

    private final MilldamMapper milldamMapper;

    public WaterValveMqttCallbackHandler(final MilldamMapper milldamMapper) {
        this.milldamMapper = milldamMapper;
    }

    public void handleCtl(String[] strings) {
        if (!isReply(strings)) {
            log.info("------------------------ 阀门报文非设备回复或校验失败，payload={}", String.join(" ", strings));
            return;
        }
        // The status is parsed base-16, so "02" becomes 2.
        milldamMapper.updateById(strings[5], Integer.parseInt(strings[10], 16), thCompanyId);
    }

    /**
     * 设备回复：12字节、第二字节46且校验和正确
     */
    static boolean isReply(String[] strings) {
        // The length is tested first so that indexes 1 and 11 exist. The checksum is recomputed
        // over tokens 0..10 and compared with token 11, ignoring case. For example, 42+46+1A+01 =
        // 0xA3 gives "A3".
        return strings.length == 12 && "46".equalsIgnoreCase(strings[1])
                && strings[11].equalsIgnoreCase(HexStringUtil.hexSumString(String.join(" ", Arrays.copyOf(strings, 11))));
    }
}
