package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.ProcessingCtlRecordEntity;

/**
 * 农事加工数据服务
 */
public interface ProcessingCtlRecordService extends IService<ProcessingCtlRecordEntity> {
}
