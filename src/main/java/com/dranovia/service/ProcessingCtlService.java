package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.ProcessingCtlEntity;
import com.dranovia.bean.vo.ProcessingEnvironmentVo;
import com.dranovia.bean.vo.ProcessingHistoricalTrendVo;

/**
 * typeId is a String code: 0 real-time environment, 1 historical trend, 2 wind speed and
 * direction. processingRecordTask is called from the processingRecordTask HTTP endpoint.
 */
public interface ProcessingCtlService extends IService<ProcessingCtlEntity> {
    /**
     * 实时环境
     * @param companyId  公司/单位id
     * @param typeId     指标类型, 0:实时环境, 1:历史趋势, 2:风速风向
     * @return
     */
    ProcessingEnvironmentVo realTimeEnvironment(Integer companyId,String typeId);

    /**
     * 当前农事数据新增到历史表
     */
    void processingRecordTask();

    /**
     * 历史趋势
     * @param type  类型编码
     * @param indexCode  唯一标识
     * @param typeId     指标类型, 0:实时环境, 1:历史趋势, 2:风速风向
     * @return
     */
    ProcessingHistoricalTrendVo historicalTrend(Integer type,String indexCode, String typeId);

    /**
     * 风速风向
     * @param type  类型编码
     * @param indexCode  唯一标识
     * @param typeId     指标类型, 0:实时环境, 1:历史趋势, 2:风速风向
     * @return
     */
    ProcessingHistoricalTrendVo windSpeedMonitoring(Integer type,String indexCode, String typeId);



}
