/*
 * MyBatis-Plus mapper that gives stock CRUD on flowmeter log entities, with no custom statements.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.FlowmeterLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FlowmeterLogMapper extends BaseMapper<FlowmeterLogEntity> {
}
