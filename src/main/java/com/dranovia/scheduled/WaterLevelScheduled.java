/*
 * Scheduled job that fires on the cron expression from the farm.waterLevelReportCron property. It
 * logs each trigger and asks MqttClientService to push the water level query command.
 */
package com.dranovia.scheduled;

import com.dranovia.service.MqttClientService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling // 允许定时任务
public class WaterLevelScheduled {
    private static final Logger log = LoggerFactory.getLogger(WaterLevelScheduled.class);
    // 主动推送水位命令消息
    @Resource
    private MqttClientService mqttClientService;

    /**
     * 推送查询所有水位设备的命令
     */
    @Scheduled(cron = "${farm.waterLevelReportCron}")
    public void reportMangeTask() {
        log.info("============================== 查询水位的定时任务触发");
        // The trigger is logged before this call, so it is recorded even if sending throws.
        mqttClientService.mqttSendWaterLevels();
    }
}
