package com.dranovia.mapper;

import com.dranovia.bean.dto.InternetOfEverythingCropDemandDto;
import com.dranovia.bean.dto.InternetOfEverythingCropEvapotranspirationDto;
import com.dranovia.bean.vo.DeviceVo;
import com.dranovia.bean.vo.DiseaseInsectWarningVo;
import com.dranovia.bean.vo.InternetOfEverythingAtmosphereVo;
import com.dranovia.bean.vo.InternetOfEverythingCropMonitoringVo;
import com.dranovia.bean.vo.InternetOfEverythingMapFacilityVo;
import com.dranovia.bean.vo.InternetOfEverythingRainfallVo;
import com.dranovia.bean.vo.IrrigationModelVo;
import com.dranovia.bean.vo.PestCountChartVo;
import com.dranovia.bean.vo.PestDataChartVo;
import com.dranovia.bean.vo.PestDetectionImgVo;
import com.dranovia.bean.vo.SoilTemperatureHumidityVo;
import com.dranovia.bean.vo.SoilWaringLineVo;
import com.dranovia.bean.vo.WeatherStationDataVo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InternetOfEverythingDpMapper {

    /**
     * 降雨量统计
     *
     * @param oldYear
     * @param companyId 公司id
     * @return
     */
    List<InternetOfEverythingRainfallVo> queryRainfall(@Param("oldYear") Integer oldYear, @Param("companyId") Integer companyId);

    /**
     * 温湿度图表数据
     *
     * @param startTimestamp 计算值起始时间
     * @param endTimestamp   计算值结束时间
     * @param humitureType  温湿光类型
     * @param companyId     公司id
     * @return
     */
    List<InternetOfEverythingAtmosphereVo> queryAtmosphereByDate(@Param("startTimestamp") Timestamp startTimestamp, @Param("endTimestamp") Timestamp endTimestamp, @Param("humitureType") Integer humitureType, @Param("companyId") Integer companyId);

    /**
     * 温湿度图表数据
     *
     * @param startTimestamp  计算值起始时间
     * @param endTimestamp      计算值结束时间
     * @param humitureType  温湿光类型
     * @param companyId     公司id
     * @return
     */
    List<InternetOfEverythingAtmosphereVo> queryAtmosphereByTime(@Param("startTimestamp") Timestamp startTimestamp, @Param("endTimestamp") Timestamp endTimestamp, @Param("humitureType") Integer humitureType, @Param("companyId") Integer companyId);

    /**
     * 查询 作物蒸腾量
     *
     * @param companyId
     * @return
     */
    InternetOfEverythingCropEvapotranspirationDto queryCropEvapotranspiration(@Param("companyId") Integer companyId);

    /**
     * 查询 作物需水量
     *
     * @param companyId 公司id
     */
    InternetOfEverythingCropDemandDto queryCropDemand(@Param("companyId") Integer companyId);

    /**
     * 查询 土壤温湿度详情（图表）
     *
     * @param startTime 计算值起始时间
     * @param endTime   计算值结束时间
     * @param deviceId  设备id
     * @param companyId 公司id
     * @return
     */
    List<SoilTemperatureHumidityVo> querySoilTemperatureHumidityDate(@Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("deviceId") String deviceId, @Param("companyId") Integer companyId);

    /**
     * 查询 土壤温湿度详情（图表）
     *
     * @param startTime 计算值起始时间
     * @param endTime   计算值结束时间
     * @param deviceId  设备id
     * @param companyId 公司id
     * @return
     */
    List<SoilTemperatureHumidityVo> querySoilTemperatureHumidityByTime(@Param("startTime") Date startTime, @Param("endTime") Date endTime, @Param("deviceId") String deviceId, @Param("companyId") Integer companyId);

    /**
     * 土壤湿度预警线
     */
    List<SoilWaringLineVo> querySoilWaringLineList(@Param("startDayOfYear") int startDayOfYear, @Param("endDayOfYear") int endDayOfYear, @Param("companyId") Integer companyId);

    /**
     * 查询气象信息
     */
    List<WeatherStationDataVo> queryWeatherStationInformation(@Param("companyId") Integer companyId);

    /**
     * 查询 灌溉模型
     */
    IrrigationModelVo queryIrrigationModel(@Param("companyId") Integer companyId);

    /**
     * 查询 环境监测设备台账
     *
     * @return
     */
    List<InternetOfEverythingMapFacilityVo> queryEnvironmentalMonitoringFacilityPg(@Param("companyId") Integer companyId);

    /**
     * 根据id 查询 环境监测设备台账
     *
     * @return
     */
    InternetOfEverythingMapFacilityVo queryFacilityPgById(@Param("deviceNameId") String deviceNameId, @Param("companyId") Integer companyId);

    /**
     * 查询 设备列表
     *
     * @return
     */
    List<DeviceVo> queryDeviceVoList(@Param("pageIndex") Integer pageIndex, @Param("pageSize") Integer pageSize, @Param("companyId") Integer companyId);


    /**
     * 查询 设备列表
     *
     * @return
     */
    List<DeviceVo> queryDeviceVoListAll(@Param("companyId") Integer companyId);

    /**
     * 查询 病虫情列表
     *
     * @return 病虫情数量
     */
    List<PestDataChartVo> queryPestDetectionImgId(@Param("startTime") String startTime, @Param("endTime") String endTime,
                                                  @Param("companyId") Integer companyId);

    /**
     * 病虫害预警
     */
    List<DiseaseInsectWarningVo> queryDiseaseInsectWarning();

    /**
     * 查询虫情检测
     * @return
     */
    List<PestDetectionImgVo> queryPestDetectionImgInfo();

    /**
     * 查询作物长势
     *
     */
    List<InternetOfEverythingCropMonitoringVo> queryCropMonitoring(@Param("startTime") String startTime, @Param("endTime") String endTime, @Param("deviceNameId") String deviceNameId);


    /**
     * 查询虫情统计（统计）
     */
    List<PestCountChartVo> queryPestCount(@Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("companyId") Integer companyId);

    /**
     * 查询虫情统计（图表）
     */
    List<PestCountChartVo> pestChart(@Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("companyId") Integer companyId,
            @Param("deviceId") String deviceId);

}
