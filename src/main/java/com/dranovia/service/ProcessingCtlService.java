package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.ProcessingCtlEntity;
import com.dranovia.bean.vo.ProcessingEnvironmentVo;
import com.dranovia.bean.vo.ProcessingHistoricalTrendVo;

/**
 * processingRecordTask is called from the processingRecordTask HTTP endpoint.
 */
public interface ProcessingCtlService extends IService<ProcessingCtlEntity> {
    /**
     * 实时环境
     * @param companyId  公司/单位id
     * @param ctlName    设备名称
     * @return
     */
    ProcessingEnvironmentVo realTimeEnvironment(Integer companyId,String ctlName);

    /**
     * 当前农事数据新增到历史表
     */
    void processingRecordTask();

    /**
     * 历史趋势
     * @param companyId  公司/单位id
     * @param ctlName    设备名称
     * @param dataTime   日期 yyyy-MM-dd
     * @return
     */
    ProcessingHistoricalTrendVo historicalTrend(Integer companyId,String ctlName, String dataTime);

    /**
     * 风速风向
     * @param companyId  公司/单位id
     * @param ctlName    设备名称
     * @param dataTime   日期 yyyy-MM-dd
     * @return
     */
    ProcessingHistoricalTrendVo windSpeedMonitoring(Integer companyId,String ctlName, String dataTime);



}
