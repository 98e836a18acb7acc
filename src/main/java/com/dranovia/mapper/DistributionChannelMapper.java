/*
 * MyBatis mapper for DistributionChannel. It adds to the inherited BaseMapper CRUD a batch insert
 * bound as "list", a query with no arguments that returns a list, and a delete with no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.DistributionChannel;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributionChannelMapper extends BaseMapper<DistributionChannel>{
    int insertList(@Param("list") List<DistributionChannel> list);

    /**
     * @Description 获取所有信息
     */
    List<DistributionChannel> queryAll();

    void  deleteAll();
}
