/*
 * Exposes read-only GET endpoints under dp/agricultural that bind query parameters, pass them
 * unchanged to AgriculturalMachineryService and wrap whatever it returns in ActionResult.success.
 * No method checks or transforms input, so value ranges, time formats and what an empty result
 * means are decided by the service. A missing required parameter or a non-integer companyId is
 * rejected by Spring before the method runs.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.bean.vo.AreaTotalVo;
import com.dranovia.bean.vo.FieldReportChartVo;
import com.dranovia.bean.vo.FieldVo;
import com.dranovia.bean.vo.TransplantChartVo;
import com.dranovia.bean.vo.WorkChartVo;
import com.dranovia.bean.vo.WorkTimeHistoryVo;
import com.dranovia.service.AgriculturalMachineryService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("dp/agricultural")
@AllArgsConstructor
public class AgriculturalMachineryController {

    /**
     * Set by the Lombok all-args constructor, which Spring uses for injection; this is the only
     * collaborator.
     */
    private final AgriculturalMachineryService agriculturalMachineryService;


    @GetMapping(value = "queryWorkProgress")
    public ActionResult<WorkChartVo> queryWorkProgress(@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(agriculturalMachineryService.queryWorkProgress(companyId));
    }

    /**
     * The URL path is queryTransplanterHistory while the Java method is queryTransplantHistory;
     * clients must use the path. beginTime and endTime arrive as raw strings and go to the service
     * as they are.
     */
    @GetMapping(value = "queryTransplanterHistory")
    public ActionResult<TransplantChartVo> queryTransplantHistory(@RequestParam("companyId") Integer companyId,
                                                                  @RequestParam("fieldId") String fieldId,
                                                                  @RequestParam("beginTime") String beginTime,
                                                                  @RequestParam("endTime") String endTime) {
        return ActionResult.success(agriculturalMachineryService.queryTransplantHistory(companyId, fieldId, beginTime, endTime));
    }

    @GetMapping(value = "queryAreaInfo")
    public ActionResult<AreaTotalVo> queryAreaInfo(@RequestParam("companyId") Integer companyId,
                                                   @RequestParam(value = "year", required = false) Integer year) {
        // year is optional; when it is absent the service is called with null for it.
        return ActionResult.success(agriculturalMachineryService.queryAreaInfo(companyId, year));
    }

    @GetMapping(value = "queryTransplantByNow")
    public ActionResult<TransplantChartVo> queryTransplantByNow(@RequestParam("companyId") Integer companyId,
                                                                @RequestParam("fieldId") String fieldId) {
        // Only company and field are passed; unlike queryTransplanterHistory, no time range comes
        // from the request.
        return ActionResult.success(agriculturalMachineryService.queryTransplantByNow(companyId, fieldId));
    }

    @GetMapping(value = "queryWorkTimeList")
    public ActionResult<List<WorkTimeHistoryVo>> queryWorkTimeList(@RequestParam("companyId") Integer companyId,
                                                                   @RequestParam("fieldId") String fieldId) {
        return ActionResult.success(agriculturalMachineryService.queryWorkTimeList(companyId, fieldId));
    }

    @GetMapping(value = "queryFieldReport")
    public ActionResult<FieldReportChartVo> queryFieldReport(@RequestParam("companyId") Integer companyId,
                                                             @RequestParam("fieldId") String fieldId) {
        return ActionResult.success(agriculturalMachineryService.queryFieldReport(companyId, fieldId));
    }

    /**
     * Path and method both keep the spelling queryFiledWorkByNow, so clients must request it
     * exactly that way.
     */
    @GetMapping(value = "queryFiledWorkByNow")
    public ActionResult<List<FieldVo>> queryFiledWorkByNow(@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(agriculturalMachineryService.queryFiledWorkByNow(companyId));
    }
}
