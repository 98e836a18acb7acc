/*
 * Inherits BaseMapper CRUD for ProcessingCtlRecordEntity and adds no queries of its own.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.ProcessingCtlRecordEntity;

public interface ProcessingCtlRecordMapper extends BaseMapper<ProcessingCtlRecordEntity> {
}
