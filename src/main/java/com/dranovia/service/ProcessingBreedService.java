package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.entity.ProcessingBreedEntity;

/**
 * 加工品种数据服务
 */
public interface ProcessingBreedService extends IService<ProcessingBreedEntity> {
}
