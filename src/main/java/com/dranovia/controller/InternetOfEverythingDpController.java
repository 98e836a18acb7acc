/*
 * Serves GET endpoints under dp/internetOfEverything that each bind query parameters and forward
 * them unchanged to InternetOfEverythingDpService, except refreshPestCount, which calls
 * PestCountService. Each result is wrapped in ActionResult.success. Nothing here checks ranges or
 * date formats, so those rules live in the services. Spring rejects missing required parameters
 * and non-numeric Integer values before a method runs.
 */
package com.dranovia.controller;

import com.dranovia.base.vo.ActionResult;
import com.dranovia.base.vo.PageListVO;
import com.dranovia.bean.vo.ChartVo;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.DiseaseInsectWarningVo;
import com.dranovia.bean.vo.InternetOfEverythingChartVo;
import com.dranovia.bean.vo.InternetOfEverythingCropMonitoringVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingMapVo;
import com.dranovia.bean.vo.IrrigationModelDataVo;
import com.dranovia.bean.vo.PestCountVo;
import com.dranovia.bean.vo.PestDetectionImgVo;
import com.dranovia.bean.vo.SoilDetailChartVo;
import com.dranovia.bean.vo.WeatherStationDataVo;
import com.dranovia.service.InternetOfEverythingDpService;
import com.dranovia.service.PestCountService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@RequestMapping("dp/internetOfEverything")
@AllArgsConstructor

public class InternetOfEverythingDpController {

    /**
     * Both final fields, this one and pestCountService declared further down, go into the Lombok
     * all-args constructor in declaration order, which Spring uses to inject them.
     */
    private final InternetOfEverythingDpService internetOfEverythingDpService;

    /**
     * 农场记录
     */
    @GetMapping(value = "farmRecord")
    public ActionResult<List<Map<String, Object>>> farmRecord(@RequestParam("companyId") Integer companyId) {
        // The rows are untyped maps; their keys are whatever the service puts in, and they pass to
        // the client unchanged.
        List<Map<String, Object>> list = internetOfEverythingDpService.farmRecord(companyId);
        return ActionResult.success(list);
    }

    /**
     * 查询土壤详情
     */
    @GetMapping(value = "querySoilDetail")
    public ActionResult<SoilDetailChartVo> querySoilDetail(@RequestParam("startTime") String startTime,
                                                           @RequestParam("endTime") String endTime,
                                                           @RequestParam("dateType") Integer dateType,
                                                           @RequestParam("deviceId") String deviceId,
                                                           @RequestParam("companyId") Integer companyId) {
        // dateType and the time strings are passed as received; their codes and formats are
        // interpreted by the service.
        SoilDetailChartVo vo = internetOfEverythingDpService.querySoilDetail(startTime, endTime, dateType, deviceId, companyId);
        return ActionResult.success(vo);
    }

    @GetMapping(value = "queryRainfall")
    public ActionResult<InternetOfEverythingChartVo> queryRainfall(@RequestParam("companyId") Integer companyId) {
        // Only companyId is sent; no time range comes from the request for rainfall.
        return ActionResult.success(internetOfEverythingDpService.queryRainfall(companyId));
    }

    /**
     * 查询大气图表
     */
    @GetMapping(value = "queryAtmosphere")
    public ActionResult<InternetOfEverythingChartVo> queryAtmosphere(@RequestParam("startTime") String startTime,
                                                                     @RequestParam("endTime") String endTime,
                                                                     @RequestParam("dateType") Integer dateType,
                                                                     @RequestParam("humitureType") Integer humitureType,
                                                                     @RequestParam("companyId") Integer companyId) {
        // humitureType and dateType are unchecked Integers passed straight through; which values
        // are valid is decided by the service.
        return ActionResult.success(internetOfEverythingDpService.queryAtmosphere(startTime, endTime, dateType, humitureType, companyId));
    }

    /**
     * 查询作物蒸腾量
     */
    @GetMapping(value = "queryCropEvapotranspiration")
    public ActionResult<InternetOfEverythingChartVo> queryCropEvapotranspiration(@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(internetOfEverythingDpService.queryCropEvapotranspiration(companyId));
    }

    /**
     * 查询作物需求
     */
    @GetMapping(value = "queryCropDemand")
    public ActionResult<InternetOfEverythingChartVo> queryCropDemand(@RequestParam("demandType") Integer demandType,
                                                                     @RequestParam("companyId") Integer companyId) {
        return ActionResult.success(internetOfEverythingDpService.queryCropDemand(demandType, companyId));
    }

    /**
     * 查询气象站信息
     */
    @GetMapping(value = "queryWeatherStationInformation")
    public ActionResult<WeatherStationDataVo> queryWeatherStationInformation(@RequestParam("companyId") Integer companyId) {
        // Returns a single WeatherStationDataVo for the company rather than a list.
        return ActionResult.success(internetOfEverythingDpService.queryWeatherStationInformation(companyId));
    }

    /**
     * 查询灌溉模型
     */
    @GetMapping(value = "queryIrrigationModel")
    public ActionResult<IrrigationModelDataVo> queryIrrigationModel(@RequestParam("companyId") Integer companyId) {
        return ActionResult.success(internetOfEverythingDpService.queryIrrigationModel(companyId));
    }

    /**
     * 查询物联网地图
     */
    @GetMapping(value = "queryInternetOfEverythingMap")
    public ActionResult<List<InternetOfEverythingMapVo>> queryInternetOfEverythingMap(@RequestParam("tabType") Integer tabType,
                                                                                      @RequestParam("companyId") Integer companyId) {
        // tabType is forwarded as received; the service decides which map entries a value selects.
        return ActionResult.success(internetOfEverythingDpService.queryInternetOfEverythingMap(tabType, companyId));
    }

    /**
     * 查询设备信息
     */
    @GetMapping(value = "queryDeviceMessage")
    public ActionResult<InternetOfEverythingMapFacilityVo> queryDeviceMessage(@RequestParam("deviceNameId") String deviceNameId,
                                                                              @RequestParam("deviceType") Integer deviceType,
                                                                              @RequestParam("companyId") Integer companyId) {
        // deviceNameId is a String and deviceType an Integer; both reach the service unchecked
        // together with companyId.
        return ActionResult.success(internetOfEverythingDpService.queryDeviceMessage(deviceNameId, deviceType, companyId));
    }

    /**
     * 分页查询设备列表
     */
    @GetMapping(value = "queryDeviceVoList")
    public ActionResult<PageListVO<DeviceVo>> queryDeviceVoList(@RequestParam("currentPage") Integer currentPage,
                                                                @RequestParam("pageSize") Integer pageSize,
                                                                @RequestParam("companyId") Integer companyId) {
        // currentPage and pageSize are not range-checked here, so zero, negative or very large
        // values reach the service as given.
        PageListVO<DeviceVo> listVO = internetOfEverythingDpService.queryDeviceVoList(currentPage, pageSize, companyId);
        return ActionResult.success(listVO);
    }


    /**
     * Used only by refreshPestCount; every other endpoint goes through
     * internetOfEverythingDpService.
     */
    private final PestCountService pestCountService;


    /**
     * 查询病虫记录
     */
    @GetMapping(value = "queryPestCount")
    public ActionResult<PestCountVo> queryPestCount(@RequestParam("startTime") String startTime,
                                                    @RequestParam("endTime") String endTime, @RequestParam(value = "companyId", defaultValue = "6597") Integer companyId) {
        // When companyId is omitted, Spring binds the annotation's default value 6597, so this
        // endpoint, unlike the others, works without a company parameter.
        return ActionResult.success(internetOfEverythingDpService.queryPestCount(startTime, endTime, companyId));
    }

    /**
     * 刷新病虫信息
     */
    @GetMapping(value = "refreshPestCount")
    public ActionResult refreshPestCount(@RequestParam("deviceId") String deviceId, @RequestParam("start") String start, @RequestParam("end") String end) {
        // Calls PestCountService.refreshPestCount with deviceId, start and end, then returns
        // success with no data; any exception from the service propagates, as nothing here catches
        // it.
        pestCountService.refreshPestCount(deviceId, start, end);
        return ActionResult.success();
    }

    /**
     * 趋势分析
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param companyId 企业id
     */
    @GetMapping(value = "trendAnalysis")
    public ActionResult<ChartVo> trendAnalysis(@RequestParam("startTime") String startTime,
                                               @RequestParam("endTime") String endTime,
                                               @RequestParam("companyId") Integer companyId) {
        // companyId is required here, unlike in queryPestCount, so no default is applied.
        ChartVo chartVo = internetOfEverythingDpService.trendAnalysis(startTime, endTime, companyId);
        return ActionResult.success(chartVo);
    }


    /**
     * 病虫害分析
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @GetMapping(value = "pestChart")
    public ActionResult<ChartVo> pestChart(@RequestParam("startTime") String startTime,
                                           @RequestParam("endTime") String endTime,
                                           @RequestParam("companyId") Integer companyId,
                                           @RequestParam("deviceId") String deviceId) {
        // Adds deviceId to the time range and companyId; all four are required request parameters.
        ChartVo chartVo = internetOfEverythingDpService.pestChart(startTime, endTime, companyId, deviceId);
        return ActionResult.success(chartVo);
    }


    /**
     * 查询病虫害预警信息
     *
     * @return 返回病虫害预警信息
     */
    @GetMapping(value = "queryDiseaseInsectWarning")
    public ActionResult<List<DiseaseInsectWarningVo>> queryDiseaseInsectWarning() {
        // Takes no request parameters, so the service is called with no company, device or time
        // filter from this layer.
        return ActionResult.success(internetOfEverythingDpService.queryDiseaseInsectWarning());
    }


    /**
     * 查询虫情检测图片信息
     */
    @GetMapping(value = "queryPestDetectionImgInfo")
    public ActionResult<List<PestDetectionImgVo>> queryPestDetectionImgInfo() {
        // Like queryDiseaseInsectWarning, no parameters are passed; the list is built entirely by
        // the service.
        return ActionResult.success(internetOfEverythingDpService.queryPestDetectionImgInfo());
    }

    /**
     * 查询作物监控
     */
    @GetMapping(value = "queryCropMonitoring")
    public ActionResult<List<InternetOfEverythingCropMonitoringVo>> queryCropMonitoring(
            @RequestParam("startTime") String startTime,
            @RequestParam("endTime") String endTime,
            @RequestParam(value = "deviceNameId", required = false, defaultValue = "") String deviceNameId) {
        // deviceNameId is optional and defaults to the empty string, so the service gets "" rather
        // than null when it is absent; no companyId is passed.
        return ActionResult.success(internetOfEverythingDpService.queryCropMonitoring(startTime, endTime, deviceNameId));
    }

}
