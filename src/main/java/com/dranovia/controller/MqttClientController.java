/*
 * Publishes MQTT commands on request. One endpoint converts caller-supplied hex text to bytes and
 * sends it to a fixed topic through MqttMessageService. The others ask MqttClientService to build
 * and send valve, water-level and flowmeter commands. Every endpoint is a GET that returns a
 * success result once the send call returns without throwing.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.bean.ca.MqttWaterValveSendCase;
import com.dranovia.service.MqttClientService;
import com.dranovia.service.MqttMessageService;
import com.dranovia.util.HexStringUtil;

import lombok.AllArgsConstructor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/mqtt")
@AllArgsConstructor
public class MqttClientController {

    private final MqttMessageService mqttMessageService;
    private final MqttClientService mqttClientService;

    @GetMapping("/mqttTest")
    public ActionResult mqttTest(@RequestParam("message") String message){
        // Spaces are stripped so that input such as "A1 B2" becomes "A1B2" before hex conversion.
        message = message.replace(" ","");
        byte[] messageBytes = HexStringUtil.hexStringToBytes(message);
        // The topic is a fixed literal, so callers cannot choose where the bytes go.
        mqttMessageService.sendToMqtt("topic_milldam", messageBytes);
        return ActionResult.success("发送成功");
    }

    @GetMapping("/mqttSend")
    public ActionResult mqttSend(MqttWaterValveSendCase mqttWaterValveSendCase) {
        // The case object, bound from query parameters, is unpacked into the five separate values
        // the service method takes.
        mqttClientService.mqttSend(mqttWaterValveSendCase.getCode(), mqttWaterValveSendCase.getFunctionType(), mqttWaterValveSendCase.getUserId(), mqttWaterValveSendCase.getUserName(), mqttWaterValveSendCase.getCompanyId());
        return ActionResult.success(MsgCode.SU012.get());
    }

    @GetMapping("/mqttSendWaterLevel")
    public ActionResult mqttSendWaterLevel() {
        mqttClientService.mqttSendWaterLevels();
        return ActionResult.success(MsgCode.SU012.get());
    }

    @GetMapping("/mqttSendFlowmeter")
    public ActionResult mqttSendFlowmeter(@RequestParam(value = "code") String code, @RequestParam(value = "commandType") Integer commandType) {
        mqttClientService.mqttSendFlowmeter(code, commandType);
        return ActionResult.success(MsgCode.SU012.get());
    }
}
