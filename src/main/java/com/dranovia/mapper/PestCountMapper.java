/*
 * Inherits BaseMapper CRUD for PestCountEntity and adds no queries of its own.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.PestCountEntity;

public interface PestCountMapper extends BaseMapper<PestCountEntity> {
}
