/*
 * Empty MyBatis-Plus mapper, so every WaterLevelValveUnionLog operation comes from BaseMapper's
 * generic CRUD.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.WaterLevelValveUnionLog;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WaterLevelValveUnionLogMapper extends BaseMapper<WaterLevelValveUnionLog> {
}
