/*
 * Serves processing-record CRUD and processing-environment readings under /api/processing. The
 * breed list, paged list, add, update, detail, delete and yearly-chart endpoints delegate to
 * ProcessingRecordService. The real-time, historical-trend and wind-speed endpoints go to
 * ProcessingCtlService, keyed by companyId and ctlName. Each endpoint calls exactly one service
 * method and wraps its result, or a MsgCode message, in an ActionResult.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.MsgCode;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.ca.ProcessingRecordCase;
import com.dranovia.bean.entity.ProcessingBreedEntity;
import com.dranovia.bean.vo.ProcessingEnvironmentVo;
import com.dranovia.bean.vo.ProcessingHistoricalTrendVo;
import com.dranovia.bean.vo.ProcessingRecordVo;
import com.dranovia.service.ProcessingCtlService;
import com.dranovia.service.ProcessingRecordService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/processing")
public class ProcessingRecordController {

    @Autowired
    private ProcessingRecordService processingRecordService;
    @Autowired
    private ProcessingCtlService processingCtlService;

    /**
     * 查询加工品种下拉框
     */
    @GetMapping("/processingBreedList")
    public ActionResult<List<ProcessingBreedEntity>> processingBreedList(@RequestParam(value = "companyId") Integer companyId) {
        List<ProcessingBreedEntity> list = processingRecordService.processingBreedList(companyId);
        return ActionResult.success(list);
    }

    /**
     * 查询加工记录列表
     */
    @GetMapping("/processingRecordList")
    public ActionResult<PageListVO<ProcessingRecordVo>> processingRecordList(ProcessingRecordCase processingRecordCase) {
        // The query object is bound from request parameters, and the service returns the finished
        // PageListVO, so this method adds no paging logic of its own.
        PageListVO<ProcessingRecordVo> pageListVO = processingRecordService.processingRecordList(processingRecordCase);
        return ActionResult.success(pageListVO);
    }

    /**
     * 新增加工记录
     */
    @PostMapping(value = "/processingRecordAdd")
    public ActionResult processingRecordAdd(@RequestBody ProcessingRecordCase processingRecordCase) {
        // ProcessingRecordCase doubles as the JSON body for add, update and delete; which of its
        // fields each operation reads is decided by the service.
        processingRecordService.processingRecordAdd(processingRecordCase);
        // The success message is returned only after the service call completes; an exception from
        // the service means this line is never reached.
        return ActionResult.success(MsgCode.SU001.get());
    }

    /**
     * 编辑加工记录
     */
    @PostMapping(value = "/processingRecordUpdate")
    public ActionResult processingRecordUpdate(@RequestBody ProcessingRecordCase processingRecordCase) {
        processingRecordService.processingRecordUpdate(processingRecordCase);
        return ActionResult.success(MsgCode.SU004.get());
    }

    /**
     * 加工记录详情
     * @param id 详情id
     */
    @GetMapping("/processingRecordDetail/{id}")
    public ActionResult<ProcessingRecordVo> processingRecordDetail(@PathVariable(value = "id") String id) {
        ProcessingRecordVo processingRecord = processingRecordService.processingRecordDetail(id);
        return ActionResult.success(processingRecord);
    }

    /**
     * 删除加工记录
     */
    @PostMapping(value = "/processingRecordDelete")
    public ActionResult processingRecordDelete(@RequestBody ProcessingRecordCase processingRecordCase) {
        // A null, empty or whitespace-only ids value fails StringUtils.isBlank and is rejected
        // here, so the service is never asked to delete nothing.
        if (StringUtils.isBlank(processingRecordCase.getIds())) {
            return ActionResult.fail("请先选择要删除的加工记录");
        }
        processingRecordService.processingRecordDelete(processingRecordCase.getIds());
        return ActionResult.success(MsgCode.SU003.get());
    }

    /**
     * 分年维度统计趋势图
     * @param companyId 设备厂家id
     */
    @GetMapping("/processingRecordCharts")
    public ActionResult<List<List<Object>>> processingRecordCharts(@RequestParam(value = "companyId") Integer companyId) {
        // The nested List<List<Object>> is returned unchanged from the service, which defines its
        // layout.
        List<List<Object>> list = processingRecordService.processingRecordCharts(companyId);
        return ActionResult.success(list);
    }

    /**
     * 实时环境接口
     */
    @GetMapping("/realTimeEnvironment")
    public ActionResult<ProcessingEnvironmentVo> realTimeEnvironment(@RequestParam(value = "companyId") Integer companyId, @RequestParam(value = "ctlName") String ctlName) {
        // ctlName is required and is forwarded as given, together with companyId.
        ProcessingEnvironmentVo processingEnvironmentVo = processingCtlService.realTimeEnvironment(companyId, ctlName);
        return ActionResult.success(processingEnvironmentVo);
    }

    /**
     * 历史趋势接口
     * @param dataTime 查询时间
     */
    @GetMapping("/historicalTrend")
    public ActionResult<ProcessingHistoricalTrendVo> historicalTrend(@RequestParam(value = "companyId") Integer companyId,
                                                                     @RequestParam(value = "ctlName") String ctlName,
                                                                     @RequestParam(value = "dataTime") String dataTime) {
        // dataTime is a raw string, and its format is not validated before it reaches the service.
        ProcessingHistoricalTrendVo processingHistoricalTrendVo = processingCtlService.historicalTrend(companyId, ctlName, dataTime);
        return ActionResult.success(processingHistoricalTrendVo);
    }

    /**
     * 风速监测接口
     * @param dataTime 查询时间
     */
    @GetMapping("/windSpeedMonitoring")
    public ActionResult<ProcessingHistoricalTrendVo> windSpeedMonitoring(@RequestParam(value = "companyId") Integer companyId,
                                                                     @RequestParam(value = "ctlName") String ctlName,
                                                                     @RequestParam(value = "dataTime") String dataTime) {
        // Takes the same three parameters as historicalTrend and returns the same
        // ProcessingHistoricalTrendVo type, but calls windSpeedMonitoring on the service.
        ProcessingHistoricalTrendVo processingHistoricalTrendVo = processingCtlService.windSpeedMonitoring(companyId, ctlName, dataTime);
        return ActionResult.success(processingHistoricalTrendVo);
    }
}
