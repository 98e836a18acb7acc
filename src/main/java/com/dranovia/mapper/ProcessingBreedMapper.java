/*
 * Inherits BaseMapper CRUD for ProcessingBreedEntity and adds no queries of its own.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.ProcessingBreedEntity;

public interface ProcessingBreedMapper extends BaseMapper<ProcessingBreedEntity> {
}
