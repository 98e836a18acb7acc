/*
 * Checks a water-level gauge frame, then either stores it as a calibration reply or turns its
 * angle reading into a water height and logs it. A frame must start with 42 46, have at least 12
 * tokens, and carry in token 11 the hex sum of the text before its last two characters. Token 5
 * resolves the device code and settings, and tokens 9 and 10 give the raw reading. While the Redis
 * calibration hash holds the code, the reading becomes the device's reference scale. Otherwise the
 * height is computed, passed to a waiting caller and a background linkage run, and stored.
 */
package com.dranovia.handler;

import com.dranovia.bean.entity.WaterLevel;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.common.component.AsyncBlockWaiter;
import com.dranovia.mapper.WaterLevelMapper;
import com.dranovia.service.WaterLevelService;
import com.dranovia.service.impl.WaterLevelDeviceServiceImpl;
import com.dranovia.util.HexStringUtil;
import com.dranovia.util.IdGenerator;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 水位仪数据接收处理类
 */
@Service
public class WaterLevelMqttCallbackHandler {
    private static final Logger log = LoggerFactory.getLogger(WaterLevelMqttCallbackHandler.class);

    @Resource
    private WaterLevelMapper waterLevelMapper;

    @Resource
    private WaterLevelService waterLevelService;

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    @Resource
    private AsyncBlockWaiter asyncBlockWaiter;

    @Resource(name="taskExecutor")
    private ThreadPoolTaskExecutor executor;

    /**
     * 根据报文数据计算水位（水位：扶杆长度 * cos(基准角) + 扶杆高度偏移 - 扶杆长度 * cos(α) + 角球修正系数 * （180°-α））
     * @param payload 原始报文
     * @param strings 按空格拆分后的报文
     */
    public void handleWaterLevel(String payload, String[] strings) {
        if (!"42".equalsIgnoreCase(strings[0]) || !"46".equalsIgnoreCase(strings[1])) {
            log.info("------------------------ WaterLevelMqttCallbackHandler接收报文数据非4246开头，payload={}", payload);
            return;
        }

        if (strings.length < 12) {
            log.error("========================== 水位仪报文长度太短，payload={}", payload);
            return;
        }

        // 取去除最后2个校验和字符后的全部字符
        String checksum = HexStringUtil.hexSumString(payload.substring(0, payload.length() - 2));
        if (!strings[11].equalsIgnoreCase(checksum)) {
            log.error("========================== 水位仪校验和失败，payload={}", payload);
            return;
        }

        log.info("------------------------ 开始处理水位仪报文数据，payload={}", payload);

        log.info("------------------------ 开始处理水位仪报文数据, handleWaterLevel，strings={}", strings);
        //查询设备
        String code = waterLevelMapper.getCodeByIdFour(strings[5]);
        WaterLevelDevice waterLevelDevice = waterLevelMapper.getWaterLevelDevByNo(code);

        // Tokens 9 and 10 form a 16-bit reading from 0 to 65535; for example, 04 00 gives 1024.
        int value = Integer.parseInt(strings[9] + strings[10], 16);

        // 判断是否是校准报文回复
        if (redisTemplate.opsForHash().get(WaterLevelDeviceServiceImpl.IS_INSTALL_CONFIG, code) != null) {
            redisTemplate.opsForHash().delete(WaterLevelDeviceServiceImpl.IS_INSTALL_CONFIG, code);
            if (waterLevelDevice != null) {
                waterLevelMapper.updatePoleAngleScaleById(waterLevelDevice.getId(), value);
            }
            return;
        }

        // 角度计算
        float total = 4096f;
        // The raw value is reduced modulo 4096 and scaled to degrees, so 1024 and 5120 both give
        // 90°.
        float angle = value % total * 360f / total;

        //水位计算 扶杆长度 * cos(基准角) + 扶杆高度偏移 - 扶杆长度 * cos(α) + 角球修正系数 * （180°-α）
        float height = 0f;
        // With no device or no reference scale, the height stays 0, no one is notified and no
        // linkage runs, but the frame is still logged.
        if (waterLevelDevice != null && waterLevelDevice.getPoleAngleScale() != null) {
            Float poleLen = waterLevelDevice.getPoleLen();
            float poleAngle = waterLevelDevice.getPoleAngleScale() % total * 360 / total;
            Float heightOffset = waterLevelDevice.getHeightOffset();
            Float ballOffset = waterLevelDevice.getBallOffset();
            // Both angles go through cos in radians, while the ball term uses the degree
            // difference from 180. Pole length and both offsets are unboxed, so each must be
            // non-null. Example: length 1, reference 0°, offsets 0 and reading 90° give 1 + 0 − 0
            // + 0 = 1.
            height = (float) (poleLen * Math.cos(Math.toRadians(poleAngle))
                    + heightOffset
                    - poleLen * Math.cos(Math.toRadians(angle))
                    + ballOffset * (180 - angle));
            // -------- 通知阻塞中的调用线程 --------
            asyncBlockWaiter.notice(code, height);

            // -------- 触发水位联动指令 --------
            float finalHeight = height;
            // The linkage run goes to the task executor, so this callback does not wait for it.
            // finalHeight exists because the lambda needs an effectively final copy.
            executor.execute(() -> waterLevelService.unionRun(waterLevelDevice.getCompanyId(), waterLevelDevice.getDeviceNo(), finalHeight));
        }

        WaterLevel waterLevel = new WaterLevel();
        waterLevel.setId(IdGenerator.get(IdGenerator.IdBizType.ID));
        waterLevel.setDeviceId(waterLevelDevice == null ? null : waterLevelDevice.getId());
        waterLevel.setDeviceNo(code);
        waterLevel.setCompanyId(waterLevelDevice == null ? null : waterLevelDevice.getCompanyId());
        waterLevel.setRecvData(payload);
        waterLevel.setCalcAngle(angle);
        waterLevel.setCalcHeight(height);
        waterLevel.setCalcVars(joinVars(waterLevelDevice));
        waterLevel.setCreateTime(new Date());
        // The row keeps the raw payload, the angle, the height and the settings used, so the
        // inputs of each height stay with it.
        waterLevelMapper.insert(waterLevel);
    }

    /**
     * 拼接变量字符串
     *
     * @param waterLevelDevice 水位仪设备
     * @return 变量字符串，设备为空时返回null
     */
    private String joinVars(WaterLevelDevice waterLevelDevice) {
        if (waterLevelDevice == null) {
            return null;
        }
        return String.join(",",
                "poleLen:" + waterLevelDevice.getPoleLen(),
                "poleAngleScale:" + waterLevelDevice.getPoleAngleScale(),
                "heightOffset:" + waterLevelDevice.getHeightOffset(),
                "ballOffset:" + waterLevelDevice.getBallOffset());
    }
}
