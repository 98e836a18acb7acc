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
 * Parameter types are not uniform. companyId is an Integer, but device ids are Strings:
 * deviceNameId in queryDeviceMessage and queryCropMonitoring, deviceId in querySoilDetail and
 * pestChart. querySoilDetail's dateType is 1 for daily points, any other value for times of day.
 * queryAtmosphere's humitureType is 1 for temperature, 2 for humidity. Time ranges are always
 * passed as strings. queryDiseaseInsectWarning and queryPestDetectionImgInfo take no arguments,
 * so their results are not narrowed by company or field. queryDeviceVoList pages with
 * currentPage and pageSize.
 */
public interface InternetOfEverythingDpService {
    /**
     * 农事执行记录
     * @param companyId 公司id
     * @return
     */
    List<Map<String,Object>> farmRecord(Integer companyId);

    /**
     * 雨量
     * @param companyId 公司id
     * @return
     */
    InternetOfEverythingChartVo queryRainfall(Integer companyId);

    /**
     * 大气
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param dateType  日期类型,1按天,2按时刻
     * @param humitureType 温湿度类型,1温度,2湿度
     * @return
     */
    InternetOfEverythingChartVo queryAtmosphere(String startTime, String endTime, Integer dateType, Integer humitureType, Integer companyId);


    /**
     * 作物蒸散需水
     * @return
     */
    InternetOfEverythingChartVo queryCropEvapotranspiration(Integer companyId);


    /**
     * 作物需水
     * @return
     */
    InternetOfEverythingChartVo queryCropDemand(Integer demandType,Integer companyId);
    /**
     * 土层信息
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param dateType  日期类型,1按天,其他按时刻
     * @param deviceId  设备id
     * @return
     */
    SoilDetailChartVo querySoilDetail(String startTime, String endTime, Integer dateType, String deviceId,Integer companyId);

    /**
     * 气象站信息
     * @return
     */
    WeatherStationDataVo queryWeatherStationInformation(Integer companyId);

    /**
     * 灌溉模型
     * @return
     */
    IrrigationModelDataVo queryIrrigationModel(Integer companyId);

    /***
     * 物联网地图信息
     * @param tabType
     * @param companyId

     */
    List<InternetOfEverythingMapVo> queryInternetOfEverythingMap(Integer tabType, Integer companyId);

    /**
     * 地块的环境质量检测信息
     * @param deviceNameId
     * @return
     */
    InternetOfEverythingMapFacilityVo queryDeviceMessage(String deviceNameId,Integer deviceType,Integer companyId);

    /**
     * 设备管理
     * @param currentPage
     * @param pageSize
     * @param companyId
     * @return
     */
    PageListVO<DeviceVo> queryDeviceVoList(Integer currentPage, Integer pageSize, Integer companyId);

    /**
     * 最新害虫柱状图
     * @return
     */
    PestCountVo queryPestCount(String startTime, String endTime, Integer companyId);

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
    List<InternetOfEverythingCropMonitoringVo> queryCropMonitoring(String startTime,String endTime,String deviceNameId);

    /**
     * 虫情量趋势分析
     * @param startTime
     * @param endTime
     * @param companyId
     * @return
     */
    ChartVo trendAnalysis(String startTime, String endTime, Integer companyId);

    /**
     * 虫害检测
     * @param startTime
     * @param endTime
     * @param companyId
     * @param deviceId
     * @return
     */
    ChartVo pestChart(String startTime, String endTime, Integer companyId, String deviceId);
}
