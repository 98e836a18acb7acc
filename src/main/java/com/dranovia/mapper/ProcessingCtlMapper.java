/*
 * Inherits BaseMapper CRUD for ProcessingCtlEntity and adds no queries of its own.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.ProcessingCtlEntity;

public interface ProcessingCtlMapper extends BaseMapper<ProcessingCtlEntity> {
}
