/*
 * Exposes a GET endpoint that runs ProcessingCtlService.processingRecordTask in the request thread
 * and answers with a success result once that call returns.
 */
package com.dranovia.scheduled;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.service.ProcessingCtlService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 农事加工相关定时任务
 **/
@RestController
@RequestMapping(value = "/dp/processingRecordScheduled")
public class ProcessingRecordScheduled {

    @Autowired
    private ProcessingCtlService processingCtlService;

    /**
     * 农事加工数据的定时任务，一次性获取当天的农事加工控制其中的数据，存进农事加工控制历史表中
     * @return
     */
    @GetMapping(value = "/processingRecordTask")
    public ActionResult processingRecordTask(){
        processingCtlService.processingRecordTask();
        // An exception from the task propagates out of this method, so success is reported only
        // when the task completes normally.
        return ActionResult.success("成功");
    }

}
