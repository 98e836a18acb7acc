/*
 * Empty MyBatis-Plus mapper that gives WaterLevelValveUnion rows only BaseMapper's generic CRUD
 * methods.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.WaterLevelValveUnion;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WaterLevelValveUnionMapper extends BaseMapper<WaterLevelValveUnion> {
}
