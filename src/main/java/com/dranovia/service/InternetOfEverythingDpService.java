package com.dranovia.service;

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

import java.util.List;
import java.util.Map;

/**
 * Parameter types are not uniform. fieldId is an Integer in most methods but a String in
 * queryDeviceMessage and queryCropMonitoring, so callers must convert to match. querySoilDetail
 * takes depth as a String, one of 40, 60, 80 or 100 cm. queryAtmosphere's type maps to the
 * atmosphere entries of the dictionary table. Time ranges are always passed as strings.
 * queryDiseaseInsectWarning and queryPestDetectionImgInfo take no arguments, so their results are
 * not narrowed by company or field. queryDeviceVoList pages with pageNo and pageSize.
 */
public interface InternetOfEverythingDpService {
    /**
     * 农事执行记录
     * @param type 一级菜单类型
     * @return
     */
    List<Map<String,Object>> farmRecord(Integer type);

    /**
     * 雨量
     * @param fieldId 地块id
     * @return
     */
    InternetOfEverythingChartVo queryRainfall(Integer fieldId);

    /**
     * 大气
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param fieldId   地块id
     * @param type      类型,对应字典表中的atmosphere类型
     * @return
     */
    InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer fieldId, Integer companyId, Integer type);


    /**
     * 作物蒸散需水
     * @return
     */
    InternetOfEverythingChartVo queryCropEvapotranspiration(Integer fieldId);


    /**
     * 作物需水
     * @return
     */
    InternetOfEverythingChartVo queryCropDemand(Integer fieldId,Integer type);
    /**
     * 土层信息
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param fieldId   地块id
     * @param depth     土层的深度,有四种，40/60/80/100cm
     * @return
     */
    SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer fieldId, String depth,Integer companyId);

    /**
     * 气象站信息
     * @return
     */
    WeatherStationDataVo queryWeatherStationInformation(Integer companyId);

    /**
     * 灌溉模型
     * @return
     */
    IrrigationModelDataVo queryIrrigationModel(Integer fieldId);

    /***
     * 物联网地图信息
     * @param companyId
     * @param orchardId

     */
    List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer companyId, Integer orchardId);

    /**
     * 地块的环境质量检测信息
     * @param fieldId
     * @return
     */
    InternetOfEverythingMapFacilityVo queryDeviceMessage(String fieldId,Integer companyId,Integer type);

    /**
     * 设备管理
     * @param companyId
     * @param pageNo
     * @param pageSize
     * @return
     */
    PageListVO<DeviceVo> queryDeviceVoList(Integer companyId, Integer pageNo, Integer pageSize);

    /**
     * 最新害虫柱状图
     * @return
     */
    PestCountVo queryPestCount(String startTime, String endTime, Integer fieldId);

    /**
     * 病虫害预警
     * @return
     */
    List<DiseaseInsectWarningVo> queryDiseaseInsectWarning();

    /**
     * 病虫害检测信息
     * @return
     */
    List<PestDetectionImgVo> queryPestDetectionImgInfo();

    /**
     * 作物监测
     * @return
     */
    List<InternetOfEverythingCropMonitoringVo> queryCropMonitoring(String startTime,String endTime,String fieldId);

    /**
     * 虫情量趋势分析
     * @param startTime
     * @param endTime
     * @param fieldId
     * @return
     */
    ChartVo trendAnalysis(String startTime, String endTime, Integer fieldId);

    /**
     * 虫害检测
     * @param startTime
     * @param endTime
     * @param fieldId
     * @param pestName
     * @return
     */
    ChartVo pestChart(String startTime, String endTime, Integer fieldId, String pestName);
}
